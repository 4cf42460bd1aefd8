// Stand-in for the app's sign-in server, which can't be had here, on loopback: "SUCCESS" with a new session for
// a request that carries a token and a client id, "INVALID_REQUEST" otherwise.
package servers;

import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

public final class SignInServer extends JsonServer {
    public SignInServer(int port) throws IOException {
        super(port);
        route("/login", request -> request.optString("token").isEmpty() || request.optString("clientId").isEmpty()
                ? new JSONObject().put("status", "INVALID_REQUEST")
                : new JSONObject().put("status", "SUCCESS").put("session", UUID.randomUUID().toString()));
    }
}
