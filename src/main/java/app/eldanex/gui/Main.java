package app.eldanex.gui;

import java.util.UUID;

import org.eclipse.swt.widgets.Display;

import com.mongodb.ConnectionString;

import t3.utils.connman.ConnectionProfile;
import t3.utils.connman.ConnectionRegistry;

/**
 * Starts the program: each argument is a MongoDB connection string, registered as a connection
 * named by its hosts and opened, so the window's connection tree lists it.
 */
public class Main {

    public static void main(String[] args) {
        AppWindow window = start(args);
        Display display = Display.getCurrent();
        while (!window.getShell().isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }

    /**
     * Opens the connections and the window, without waiting for it to close.
     */
    static AppWindow start(String... connectionStrings) {
        Display.getDefault();
        for (String uri : connectionStrings) {
            ConnectionProfile profile = new ConnectionProfile(UUID.randomUUID(),
                    String.join(",", new ConnectionString(uri).getHosts()), uri);
            ConnectionRegistry.getInstance().register(profile);
            ConnectionContext.getInstance().getConnectionManager().findConnection(profile.getId(), true);
        }
        AppWindow window = new AppWindow();
        window.open();
        return window;
    }
}
