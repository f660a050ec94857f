/*
 * Runs an explain of one query as a background task. The result is handed back by writing it into
 * slot 0 of an array passed in by the creator, so that array needs at least one element. The query
 * and the returned result are logged at debug level around the call.
 */
package t3.utils.docsview;

import org.pmw.tinylog.Logger;

import t3.utils.mongo.explain.Explainer;
import t3.utils.query.ExplainResult;
import t3.utils.query.Query;
import t3.utils.tasks.background.BackgroundTask;

class ExplainTask extends BackgroundTask {
    final Query query;
    final Explainer explainer;
    final ExplainResult[] results;
    final ExplainView owner;

    ExplainTask(final ExplainView owner, final Query query, final Explainer explainer,
    final ExplainResult[] results) {
        this.query = query;
        this.explainer = explainer;
        this.results = results;
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.debug(String.format(">>> running explain(%s) for %s", query, explainer));
        results[0] = explainer.explain(query);
        Logger.debug("<<< returned explain\n" + results[0].toJson());
    }
}
