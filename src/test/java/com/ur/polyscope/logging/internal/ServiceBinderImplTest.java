/*
 * Builds G5 and G3 injectors through TestHost and counts what each generation contributes: the
 * layout strategy, the menu, card panel, footer and vertical placement extensions, and which
 * dashboard commands find a handler. Development mode is switched on through a system property,
 * which the after hook clears. A separate test checks that load gives the same GoToLog to every
 * bound GoToLogConsumer.
 */
package com.ur.polyscope.logging.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.google.inject.multibindings.Multibinder;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Builder;
import com.ur.injection.InjectorBuilder;
import com.ur.log.GoToLog;
import com.ur.log.GoToLogConsumer;
import com.ur.log.LogTab;
import com.ur.polyscope.logging.logtab.G3LogTabLayoutStrategy;
import com.ur.polyscope.logging.logtab.G5LogTabLayoutStrategy;
import com.ur.polyscope.logging.logtab.InnerLogTab;
import com.ur.polyscope.platform.api.GenerationService.Generation;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;

import org.junit.After;
import org.junit.Test;

public class ServiceBinderImplTest {

    @After
    public void leaveDevelopmentMode() {
        // The property is global to the JVM, so without clearing it the robot message command
        // would also be bound in the tests that follow.
        System.clearProperty("RunningInDevelopmentMode");
    }

    @Test
    public void g5GetsTheMenuItemTheLogCardAndTheRunScreenFooter() {
        Builder builder = new InjectorBuilder(new TestHost().create(Generation.G5));

        assertEquals(G5LogTabLayoutStrategy.class, builder.get(InnerLogTab.LayoutStrategy.class).getClass());
        assertEquals(1, builder.getExtensions(MenuExtension.class).size());
        assertEquals(1, builder.getExtensions(CardPanelMappedContribution.class).size());
        assertEquals(1, builder.getExtensions(FooterExtension.class).size());
        assertEquals(0, builder.getExtensions(VerticalPlacementExtension.class).size());
        // The contributed card panel must be the same object the injector returns for LogTab, not
        // a second copy.
        assertSame(builder.get(LogTab.class), builder.getExtensions(CardPanelMappedContribution.class).iterator().next().getCardPanel());
        // Outside development mode, no action accepts the robotmessage command.
        assertEquals(0, handlers(builder, "robotmessage 1 2 FAULT"));
        assertEquals(1, handlers(builder, "addToLog hello"));
        assertEquals(1, handlers(builder, "generate support file reports"));
    }

    @Test
    public void g3GetsTheAliveTimerAndTheG3LayoutAndTheFooterExtensionPointStaysDeclared() {
        Builder builder = new InjectorBuilder(new TestHost().create(Generation.G3));

        assertEquals(G3LogTabLayoutStrategy.class, builder.get(InnerLogTab.LayoutStrategy.class).getClass());
        assertEquals(1, builder.getExtensions(VerticalPlacementExtension.class).size());
        // G3 gets one vertical placement extension in place of the footer and menu item that G5
        // gets.
        assertEquals(0, builder.getExtensions(FooterExtension.class).size());
        assertEquals(0, builder.getExtensions(MenuExtension.class).size());
    }

    @Test
    public void developmentModeAddsTheRobotMessageCommand() {
        // Set before the injector is built, because the bindings are made at that point.
        System.setProperty("RunningInDevelopmentMode", "true");
        Builder builder = new InjectorBuilder(new TestHost().create(Generation.G5));

        assertEquals(1, handlers(builder, "robotmessage 1 2 FAULT"));
    }

    @Test
    public void loadHandsTheGoToLogToEveryConsumer() {
        final RecordingConsumer first = new RecordingConsumer();
        final RecordingConsumer second = new RecordingConsumer();
        ServiceBinderImpl servicesBinder = new ServiceBinderImpl(Generation.G5);
        // Two consumers bound through Multibinder check that every consumer, not just one, is
        // handed the GoToLog.
        TestHost host = new TestHost() {
            @Override
            protected void configure() {
                super.configure();
                Multibinder.newSetBinder(binder(), GoToLogConsumer.class).addBinding().toInstance(first);
                Multibinder.newSetBinder(binder(), GoToLogConsumer.class).addBinding().toInstance(second);
            }
        };
        Injector injector = host.create(Generation.G5);

        // load runs on a builder over an injector that already holds both consumer bindings.
        servicesBinder.load(new InjectorBuilder(injector));

        assertTrue(first.goToLog instanceof GoToInnerLogTab);
        // Both consumers must receive the very same instance, so a single GoToInnerLogTab is
        // shared.
        assertSame(first.goToLog, second.goToLog);
    }

    private static int handlers(Builder builder, String command) {
        int count = 0;
        for (DashBoardAction action : builder.getExtensions(DashBoardAction.class)) {
            // Counting rather than stopping at the first match lets a test tell apart a command
            // that two actions both accept.
            count += action.canHandleMessage(command) ? 1 : 0;
        }
        return count;
    }

    private static class RecordingConsumer implements GoToLogConsumer {
        /**
         * Holds the last GoToLog passed in, and stays null until setGoToLog is called.
         */
        GoToLog goToLog;

        @Override
        public void setGoToLog(GoToLog goToLog) {
            this.goToLog = goToLog;
        }
    }
}
