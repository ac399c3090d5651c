/*
 * A Swing card showing the robot's age as days, hours, minutes and seconds. Between enter and exit
 * it listens for robot state updates. For each update, RobotLogService turns the timestamp into a
 * millisecond total. setTime splits that total into the four fields and renders each as an HTML
 * heading. A negative total shows dashes in all four fields.
 */
package com.ur.polyscope.logging.internal;

import com.ur.logging.resources.TextResource;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.swing.CardPanel;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.util.event.EventNotificationService;
import com.ur.util.swing.HTML;

import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Singleton
public class TimeCounterWidget extends CardPanel implements RobotStateListener {
	public static final String TIME_COUNTER_SECONDS = "timeCounterSeconds.G5RunPanel";

	//The DecimalFormat ensures that there will always be at least 2 digits:
    private final DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private final RobotLogService lifetimeLogger;
    private JLabel days;
    private JLabel hours;
    private JLabel minutes;
    private JLabel seconds;

    @Inject
    TimeCounterWidget(TextResource textResource, WidgetFactory widgetFactory, RobotLogService lifetimeLogger, HelpIdAssigner helpIdAssigner) {
        this.lifetimeLogger = lifetimeLogger;
        
        days = new JLabel();
        hours = new JLabel();
        minutes = new JLabel();
        seconds = new JLabel();
        // Only the seconds label gets a component name, taken from the public constant above.
        seconds.setName(TIME_COUNTER_SECONDS);
        initComponents(textResource, widgetFactory);
        
        helpIdAssigner.assignHelpId(this, "gui:robot_age");
    }

	@Override
	public void enter(Object args) {
		super.enter(args);
		// Registration lasts from enter until exit, so no updates reach setTime after exit.
		EventNotificationService.register(this, RobotStateListener.class, this);
	}
	
	@Override
	public Object exit() {
		EventNotificationService.unregister(this);
		return super.exit();
	}
	
	private void initComponents(TextResource textResource, WidgetFactory widgetFactory) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(new CardBorder(textResource.robotAge()));
        // Fixed 400x80 spacers sit above and below the time row.
        add(Box.createRigidArea(new Dimension(400, 80)));
		JPanel timePanel = new JPanel();

        timePanel.add(widgetFactory.createTitleValuePair(textResource.Days(), days));
        timePanel.add(widgetFactory.createTitleValuePair(textResource.Hours(), hours));
        timePanel.add(widgetFactory.createTitleValuePair(textResource.Minutes(), minutes));
        timePanel.add(widgetFactory.createTitleValuePair(textResource.Seconds(), seconds));

        add(timePanel);
        add(Box.createRigidArea(new Dimension(400, 80)));
	}

	@Override
	public void updateRobotState(final RobotState rs) {
		setTime(this.lifetimeLogger.getTimeInMillis(rs.timestamp));
	}

	void setTime(long time) {
        // A negative value is not split into units; each field shows "--" instead.
        if (time < 0) {
            this.days.setText(HTML.html(HTML.h1("--")));
            this.hours.setText(HTML.html(HTML.h1("--")));
            this.minutes.setText(HTML.html(HTML.h1("--")));
            this.seconds.setText(HTML.html(HTML.h1("--")));
        } else {
            // Each unit is computed from the full millisecond total and then reduced modulo the
            // next larger unit. For 90061000 ms: 90061 s % 60 = 1, 1501 min % 60 = 1, 25 h % 24 =
            // 1, and 1 day.
            long s = time / 1000;
            long m = time / (1000 * 60);
            long h = time / (1000 * 60 * 60);
            // The divisors are int products, with the largest at 86,400,000, so they fit in int.
            // They are widened to long when dividing time.
            long d = time / (1000 * 60 * 60 * 24);
            
            s %= 60;
            m %= 60;
            h %= 24;
            // Days wrap at 10000, so 10000 days shows as 0. Days are not zero-padded, while hours,
            // minutes and seconds always show at least two digits.
            d %= 10000;
            
            this.days.setText(HTML.html(HTML.h1(String.valueOf(d))));
            this.hours.setText(HTML.html(HTML.h1(twoDigitFormat.format(h))));
            this.minutes.setText(HTML.html(HTML.h1(twoDigitFormat.format(m))));
            this.seconds.setText(HTML.html(HTML.h1(twoDigitFormat.format(s))));
        }
    }

    /**
     * Returns the HTML-wrapped label text, not the bare number.
     */
    String getDaysText() {
        return this.days.getText();
    }
    
}
