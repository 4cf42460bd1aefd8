// Stand-in for the forum server, which can't be had here: one forum read from a data file (forum.json beside
// this file), on loopback. It answers the config, the member whose session token and secret match, and
// sign-out, which ends that member's session.
package servers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ForumServer extends JsonServer {
    public final JSONObject data;

    public ForumServer(int port, String dataFile) throws IOException, JSONException {
        super(port);
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        route("/forum/config", request -> data.getJSONObject("config"));
        route("/forum/user", request -> {
            JSONObject member = member(request);
            return new JSONObject().put("user", member == null ? JSONObject.NULL : new JSONObject()
                    .put("userId", member.getLong("userId"))
                    .put("userName", member.getString("userName"))
                    .put("avatarUrl", member.optString("avatarUrl")));
        });
        route("/forum/signout", request -> {
            JSONObject member = member(request);
            if (member != null)
                member.remove("token");
            return new JSONObject().put("ended", member != null);
        });
    }

    /** The member whose session the request names, or null. */
    private synchronized JSONObject member(JSONObject request) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.has("token") && member.getString("token").equals(request.optString("token"))
                    && member.getString("secret").equals(request.optString("secret")))
                return member;
        }
        return null;
    }
}
