/*
 * Wires the logging component into the injection framework. bind first adds the
 * generation-specific layout and UI extensions. It then adds shared bindings for the log tab,
 * settings, dashboard actions, flight recorder probes and the error-code message consumer. After
 * building, load fetches the GoToLog instance and hands it to every GoToLogConsumer extension it
 * can find. The generation passed at construction decides which UI bindings apply.
 */
package com.ur.polyscope.logging.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.log.GoToLog;
import com.ur.log.GoToLogConsumer;
import com.ur.log.LogTab;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.logging.resources.TextResource;
import com.ur.logging.resources.impl.TextResourceImpl;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.logging.internal.dashboardserver.GenerateSupportReportAction;
import com.ur.polyscope.logging.internal.flightrecord.FullRobotLogProbe;
import com.ur.polyscope.logging.internal.flightrecord.MinimalRobotLogProbe;
import com.ur.polyscope.logging.logtab.AttachmentModel;
import com.ur.polyscope.logging.logtab.G3LogTabLayoutStrategy;
import com.ur.polyscope.logging.logtab.G5LogTabLayoutStrategy;
import com.ur.polyscope.logging.logtab.InnerLogTab;
import com.ur.polyscope.logging.logtab.ShowLogTabContribution;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.extensible.ExtensionPointServiceBinder;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.util.logging.Log;
import com.ur.view.constants.comm.RobotMessageType;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ServiceBinderImpl implements ServicesBinder {
    private static final String RUNNING_IN_DEVELOPMENT_MODE = "RunningInDevelopmentMode";

    private final GenerationService.Generation generation;

    ServiceBinderImpl(GenerationService.Generation generation) {
        this.generation = generation;
    }

    @Override
    public void bind(Binder binder) {
        // Every generation other than G3 takes the G5 branch below.
        boolean isG3 = generation == GenerationService.Generation.G3;

        if (isG3) {
            binder.bindClass(InnerLogTab.LayoutStrategy.class, G3LogTabLayoutStrategy.class);
            binder.bindToExtensionPoint(VerticalPlacementExtension.class, G3AliveTimer.class);
        } else {
            binder.bindToExtensionPoint(MenuExtension.class, ShowLogTabContribution.class);
            binder.bindClass(InnerLogTab.LayoutStrategy.class, G5LogTabLayoutStrategy.class);
            binder.bindToExtensionPoint(FooterExtension.class, G5RunScreenFooter.class);
            binder.bindToExtensionPoint(CardPanelMappedContribution.class, LogTabCardPanelContribution.class);
        }
        // Runs for every generation, including G3, where G5RunScreenFooter is not bound as a
        // footer.
        ExtensionPointServiceBinder.registerExtensionPoints(binder, G5RunScreenFooter.class);

        binder.bindClass(LogTab.class, InnerLogTab.class);
        bindTextResource(binder);
        binder.bindClass(LogSettings.class, LogSettingsImpl.class);

        binder.bindToExtensionPoint(DashBoardAction.class, LoggingAction.class);
        binder.bindToExtensionPoint(FlightRecorderProbe.class, MinimalRobotLogProbe.class);
        binder.bindToExtensionPoint(FlightRecorderProbe.class, FullRobotLogProbe.class);
        binder.bindToExtensionPoint(DashBoardAction.class, GenerateSupportReportAction.class);
        // Keyed by RobotMessageType.ERROR_CODE, so messages of that type are handed to
        // ErrorCodeMessageConsumer for parsing.
        binder.bindKeyToExtensionPoint(RobotMessageType.ERROR_CODE, RobotMessageConsumer.class,
                ErrorCodeMessageConsumer.class);

        binder.requestStaticBinding(ExportButtonActionFactory.class);
        binder.requestStaticBinding(JointModes.class);
        binder.requestStaticBinding(AttachmentModel.class);

        // Store the Goto interface here so it can be used by various components.
        binder.bindClass(GoToLog.class, GoToInnerLogTab.class);

        // Uses the same exact-"true" system-property test as
        // LogSettingsImpl.isRunningInDevelopmentMode. The extra dashboard action is added only in
        // that case.
        if (System.getProperty(RUNNING_IN_DEVELOPMENT_MODE, "false").equals("true")) {
            binder.bindToExtensionPoint(DashBoardAction.class, RobotMessageAction.class);
        }

        Log.debug("Log component is bound");
    }

    @Override
    public void load(Builder builder) {
        // Notify all interested components that the GoToLog has been created
        GoToLog goToLog = builder.get(GoToLog.class);

        // When the extension lookup failed, the set is empty and the loop does nothing.
        for (GoToLogConsumer c: tryGetConsumers(builder)) {
            c.setGoToLog(goToLog);
        }
    }

    private Set<GoToLogConsumer> tryGetConsumers(Builder builder) {
        try {
            // this may fail on systems where there is no implementation of GoToLogConsumer interface
            return builder.getExtensions(GoToLogConsumer.class);
        } catch (Throwable e) {
            return new HashSet<>();
        }
    }

    private void bindTextResource(Binder binder) {
        // With the flag on, one prebuilt TextResourceImpl with the "dummy" locale is bound as an
        // instance. Otherwise the injector creates TextResourceImpl itself.
        if (LogSettingsImpl.useDummyLanguage()) {
            binder.bindInstance(TextResource.class, new TextResourceImpl(new Locale("dummy")));
        } else {
            binder.bindClass(TextResource.class, TextResourceImpl.class);
        }
    }
}
