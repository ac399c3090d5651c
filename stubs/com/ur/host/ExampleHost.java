// Stand-in for the host program: starts OSGi, loads the logging bundle, opens a window and serves dashboard commands.
package com.ur.host;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Builder;
import com.ur.injection.InjectorBuilder;
import com.ur.injection.ServicesBinder;
import com.ur.injection.ServicesModule;
import com.ur.lang.react.Recipe;
import com.ur.log.GoToLogConsumer;
import com.ur.log.LogTab;
import com.ur.log.SuggestionProvider;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.polyscope.controllerinterface.RobotStandIn;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.logging.internal.Activator;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.FlipManager;
import com.ur.swing.FlipManagerProvider;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.view.constants.comm.RobotMessageType;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class ExampleHost {

    public static void main(String[] args) throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix-cache").toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Framework framework = new FrameworkFactory().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        new Activator().start(context);
        ServicesBinder servicesBinder = (ServicesBinder) context.getService(context.getServiceReference(ServicesBinder.class.getName()));

        Injector injector = Guice.createInjector(new HostModule(), new ServicesModule(servicesBinder));
        final Builder builder = new InjectorBuilder(injector);
        servicesBinder.load(builder);
        final FlipManagerProvider flipManagerProvider = injector.getInstance(FlipManagerProvider.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                openWindow(builder, flipManagerProvider);
            }
        });
        injector.getInstance(RobotStandIn.class).start();

        BufferedReader commands = new BufferedReader(new InputStreamReader(System.in));
        for (String line = commands.readLine(); line != null; line = commands.readLine()) {
            System.out.println(reply(builder, line.trim()));
        }
        System.exit(0);
    }

    public static String reply(Builder builder, String command) {
        for (DashBoardAction action : builder.getExtensions(DashBoardAction.class)) {
            if (action.canHandleMessage(command)) {
                return action.execute(command);
            }
        }
        return "could not understand: '" + command + "'";
    }

    /** G5: a header menu and cards; G3: a Run tab and a Log tab. Cards are entered when shown. */
    private static void openWindow(Builder builder, FlipManagerProvider flipManagerProvider) {
        final JFrame frame = new JFrame("Example host");
        final JPanel run = new JPanel(new BorderLayout());
        final Screens screens = new Screens(run);
        flipManagerProvider.set(screens);

        if ("g3".equalsIgnoreCase(System.getProperty("polyscope.generation", "g5"))) {
            Box runBox = Box.createVerticalBox();
            for (VerticalPlacementExtension extension : builder.getExtensions(VerticalPlacementExtension.class)) {
                runBox.add(extension.getComponent());
            }
            run.add(runBox, BorderLayout.NORTH);
            CardPanel logTab = (CardPanel) builder.get(LogTab.class);
            screens.cards.put(logTab, List.of(logTab));
            screens.tabs.addTab("Run", run);
            screens.tabs.addTab("Log", logTab);
            screens.tabs.addChangeListener(e -> screens.show(screens.tabs.getSelectedComponent()));
            frame.add(screens.tabs);
        } else {
            JMenu menu = new JMenu("Menu");
            JMenuItem runItem = new JMenuItem("Run");
            menu.add(runItem);
            for (MenuExtension extension : builder.getExtensions(MenuExtension.class)) {
                menu.add(extension.getMenuItem());
            }
            JMenuBar menuBar = new JMenuBar();
            menuBar.add(menu);
            frame.setJMenuBar(menuBar);
            JPanel footer = new JPanel();
            for (FooterExtension extension : builder.getExtensions(FooterExtension.class)) {
                footer.add(extension.getFooter());
                screens.cards.get(run).add(extension.getFooter());
            }
            run.add(footer, BorderLayout.SOUTH);
            run.setName("run");
            screens.cardPanel.add(run, run.getName());
            for (CardPanelMappedContribution contribution : builder.getExtensions(CardPanelMappedContribution.class)) {
                CardPanel card = contribution.getCardPanel();
                card.setName(card.getClass().getSimpleName());
                screens.cardPanel.add(card, card.getName());
                screens.cards.put(card, List.of(card));
            }
            runItem.addActionListener(e -> screens.show(run));
            frame.add(screens.cardPanel);
        }
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1280, 800);
        frame.setVisible(true);
        screens.show(run);
    }

    /** Shows one screen at a time, leaving the card panels of the last one and entering the new ones. */
    private static class Screens implements FlipManager {
        final Map<Component, List<CardPanel>> cards = new HashMap<>();
        final JTabbedPane tabs = new JTabbedPane();
        final CardLayout cardLayout = new CardLayout();
        final JPanel cardPanel = new JPanel(cardLayout);
        private final List<CardPanel> shown = new ArrayList<>();
        private Component current;

        Screens(Component run) {
            cards.put(run, new ArrayList<CardPanel>());
        }

        @Override
        public void flipTo(CardPanel card) {
            show(card);
        }

        void show(Component screen) {
            if (screen == current) {
                return;
            }
            current = screen;
            for (CardPanel panel : shown) {
                panel.exit();
            }
            shown.clear();
            if (tabs.getTabCount() > 0) {
                tabs.setSelectedComponent(screen);
            } else {
                cardLayout.show(cardPanel, screen.getName());
            }
            shown.addAll(cards.get(screen));
            for (CardPanel panel : shown) {
                panel.enter(null);
            }
        }
    }

    /** The host's own bindings: the robot's arm stream and the extension points it reads. */
    public static class HostModule extends AbstractModule {
        @Override
        protected void configure() {
            bind(new TypeLiteral<Recipe<Arm>>() {
            }).annotatedWith(Source.class).toInstance(new Recipe<Arm>());
            Multibinder.newSetBinder(binder(), DashBoardAction.class);
            Multibinder.newSetBinder(binder(), FlightRecorderProbe.class);
            Multibinder.newSetBinder(binder(), GoToLogConsumer.class);
            Multibinder.newSetBinder(binder(), MenuExtension.class);
            Multibinder.newSetBinder(binder(), FooterExtension.class);
            Multibinder.newSetBinder(binder(), VerticalPlacementExtension.class);
            Multibinder.newSetBinder(binder(), CardPanelMappedContribution.class);
            MapBinder.newMapBinder(binder(), RobotMessageType.class, SuggestionProvider.class);
            MapBinder.newMapBinder(binder(), RobotMessageType.class, RobotMessageConsumer.class);
        }
    }
}
