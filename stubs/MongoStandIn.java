/*
 * Stand-in for a MongoDB server: MongoDB can't be installed on these machines, so this starts
 * mongo-java-server's in-memory backend on 127.0.0.1. That backend has no `explain` command; it is
 * answered here from the find it wraps, with counts computed from the stored documents.
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;

import io.netty.channel.Channel;

public class MongoStandIn extends MemoryBackend {

  /** Starts the stand-in on 127.0.0.1 and the given port (0 for a free one); returns the server. */
  public static MongoServer start(int port) {
    MongoServer server = new MongoServer(new MongoStandIn());
    server.bind("127.0.0.1", port);
    return server;
  }

  /** The connection string of a started stand-in. */
  public static String uri(MongoServer server) {
    return "mongodb://127.0.0.1:" + server.getLocalAddress().getPort();
  }

  @Override
  public Document handleCommand(Channel channel, String databaseName, String command, Document query) {
    if (!"explain".equalsIgnoreCase(command)) {
      return super.handleCommand(channel, databaseName, command, query);
    }
    Document find = (Document) query.get("explain");
    String collection = (String) find.get("find");
    Object filter = find.getOrDefault("filter", new Document());
    Number returned = count(channel, databaseName, collection, filter);
    Number examined = count(channel, databaseName, collection, new Document());
    Document plan = new Document("stage", "COLLSCAN").append("filter", filter).append("direction", "forward");
    return new Document("queryPlanner", new Document("plannerVersion", 1)
        .append("namespace", databaseName + "." + collection)
        .append("parsedQuery", filter)
        .append("winningPlan", plan)
        .append("rejectedPlans", new java.util.ArrayList<>()))
        .append("executionStats", new Document("executionSuccess", true)
            .append("nReturned", returned.intValue())
            .append("totalKeysExamined", 0)
            .append("totalDocsExamined", examined.intValue()))
        .append("ok", 1.0);
  }

  private Number count(Channel channel, String databaseName, String collection, Object filter) {
    Document result = super.handleCommand(channel, databaseName, "count",
        new Document("count", collection).append("query", filter));
    return (Number) result.get("n");
  }

  public static void main(String[] args) throws InterruptedException {
    MongoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 27017);
    System.out.println("MongoDB stand-in listening on " + uri(server));
    Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow));
    Thread.currentThread().join();
  }
}
