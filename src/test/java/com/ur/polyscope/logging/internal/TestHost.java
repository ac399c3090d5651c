/*
 * Builds a Guice injector from the example host module and the services module for one generation,
 * with this module's bindings laid over both. Confirmation dialogs, message dialogs and file
 * saving are replaced by bindings that read and write this object's public fields. A test
 * therefore sets confirm or chosenFile before acting and reads shownMessage afterwards. Subclasses
 * add more overriding bindings after calling super.configure().
 */
package com.ur.polyscope.logging.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.util.Modules;
import com.ur.host.ExampleHost;
import com.ur.injection.ServicesModule;
import com.ur.polyscope.filemanager.FileManagerConfiguration;
import com.ur.polyscope.filemanager.FileTypePersistence;
import com.ur.polyscope.filemanager.PerformingFileContainer;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogMessage;
import com.ur.swing.dialog.MessageDialogCreator;
import com.ur.swing.dialog.MessageDialogType;

import java.io.File;

/**
 * Builds the injector as the example host does, with the user's answers to dialogs given by the
 * test instead of a window.
 */
public class TestHost extends AbstractModule {
    /** Whether the user clicks OK in confirmation dialogs. */
    public boolean confirm = true;
    /** The file the user chooses in save dialogs; null cancels. */
    public File chosenFile;
    /** The text of the last message dialog. */
    public volatile String shownMessage;

    /**
     * Each call builds a fresh injector, but all of them share this module, so its fields steer
     * every injector made from the same TestHost.
     */
    public Injector create(GenerationService.Generation generation) {
        return Guice.createInjector(Modules.override(new ExampleHost.HostModule(),
                new ServicesModule(new ServiceBinderImpl(generation))).with(this));
    }

    @Override
    protected void configure() {
        bind(ConfirmationDialogCreator.class).toInstance(new ConfirmationDialogCreator() {
            @Override
            public void showConfirmationDialog(ConfirmationMessage message, ConfirmationDialogListener listener) {
                // confirm is read at the moment the dialog is shown, and the listener is called at
                // once on the calling thread.
                if (confirm) {
                    listener.onOkClicked();
                } else {
                    listener.onCancelClicked();
                }
            }
        });
        bind(MessageDialogCreator.class).toInstance(new MessageDialogCreator() {
            @Override
            public void showMessageDialog(DialogMessage message, MessageDialogType type, Runnable onClose) {
                // Only the message text is kept, and each new dialog overwrites the previous one.
                shownMessage = message.getMessage();
            }
        });
        bind(FileTypePersistence.class).toInstance(new FileTypePersistence() {
            @Override
            public void saveFile(PerformingFileContainer container, FileManagerConfiguration configuration) {
                // A null chosenFile acts like cancelling the save dialog, so nothing is written;
                // otherwise the save runs at once with the chosen file.
                if (chosenFile != null) {
                    container.setFile(chosenFile);
                    container.perform();
                }
            }
        });
    }
}
