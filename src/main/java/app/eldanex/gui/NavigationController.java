package app.eldanex.gui;

import java.util.UUID;

import t3.eldanex.gui.intellishell.dialog.ScriptTaskView;
import t3.eldanex.gui.intellishell.model.ScriptJob;
import t3.utils.docsview.ResultsViewController;
import t3.utils.export.source.DataSource;

/**
 * Shows the views on the app window's pages: the connection tree, the results view of a
 * collection and IntelliShell script tasks.
 */
public class NavigationController {

    final AppWindow appWindow;

    TreeViewHolder treeHolder;

    NavigationController(AppWindow appWindow) {
        this.appWindow = appWindow;
    }

    /**
     * Brings the view with this id to the top of the page; the connection tree is created the
     * first time it is shown.
     */
    void showView(ViewPage page, String id) {
        if (!page.show(id) && "connectionTree".equals(id)) {
            page.addView(id, "Connections", false, parent -> treeHolder = new TreeViewHolder(this, parent));
        }
    }

    /**
     * Opens the collection of the source in a results view, or brings its open one to the top;
     * a source above the collection level is ignored.
     */
    void openCollection(DataSource source) {
        if (null == source || null == source.getCollectionName()) {
            return;
        }
        ViewPage page = appWindow.getWorkspace().getActivePage();
        String id = source.getConnectionId() + "/" + source.getDatabaseName() + "/" + source.getCollectionName();
        if (!page.show(id)) {
            page.addView(id, source.getDatabaseName() + "." + source.getCollectionName(), true,
                    parent -> new ResultsViewController(parent,
                            ConnectionContext.getInstance().getConnectionManager().findConnection(source.getConnectionId(), true),
                            source.getDatabaseName(), source.getCollectionName()));
        }
    }

    /**
     * Opens a new IntelliShell script task; the source, if any, preselects its connection in the
     * task's source dialog.
     */
    void openScriptTask(DataSource source) {
        ScriptJob job = new ScriptJob(UUID.randomUUID());
        appWindow.getWorkspace().getActivePage().addView(job.getJobId().toString(), "IntelliShell script", true,
                parent -> new ScriptTaskView(parent, job, source));
    }
}
