package t3.utils.connman;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;

/**
 * An open connection to one server, made from its connection string.
 */
public class ConnectionInfo {

  private final MongoClient client;

  public ConnectionInfo(String connectionString) {
    this.client = MongoClients.create(connectionString);
  }

  public MongoDatabase getDatabase(String name) {
    return client.getDatabase(name);
  }

}
