package standin;

import static standin.SellerBackendServer.failed;
import static standin.SellerBackendServer.flag;
import static standin.SellerBackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in endpoints for the current terms (UserServices of baseui: the home's terms dialog and the
 * shop forms'): the terms of stubs/server/terms.json under TermCondition's JSON names, with is_agree
 * once the seller asking has agreed to that tc_id, by the dialog's confirm or by a shop created with
 * it (ModuleEndpoints.createShop). The account keeps each seller's agreed tc_id under "agreedTerms".
 */
class TermsEndpoints {
    static void register(SellerBackendServer server) {
        server.route("GET", "public/template-tnc", call -> {
            JsonObject terms = terms();
            String user = server.tokens.get(call.token()); // a public call: signed in or not
            JsonElement mine = user == null ? null : agreed(server).get(user);
            terms.addProperty("is_agree", mine != null && mine.getAsString().equals(terms.get("tc_id").getAsString()));
            return ok(terms);
        });
        server.route("POST", "v3/store/insert-tnc-confirm", call -> agree(server, call.user(), call.param("tc_id"))
                ? ok(flag(0, "The terms were agreed")) : failed(400, "These are not the current terms"));
    }

    private static JsonObject terms() throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get("stubs/server/terms.json"))).getAsJsonObject();
    }

    private static JsonObject agreed(SellerBackendServer server) {
        return server.account.has("agreedTerms") ? server.account.getAsJsonObject("agreedTerms") : new JsonObject();
    }

    /** Records that the seller agreed to the terms of tcId, when they are the current ones. */
    static boolean agree(SellerBackendServer server, String user, String tcId) throws IOException {
        if (!terms().get("tc_id").getAsString().equals(tcId)) return false;
        JsonObject agreed = agreed(server);
        agreed.addProperty(user, tcId);
        server.account.add("agreedTerms", agreed);
        return true;
    }
}
