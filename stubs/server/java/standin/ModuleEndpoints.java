package standin;

import static standin.SellerBackendServer.failed;
import static standin.SellerBackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in endpoints for the order labels of com.garlano.module (ListLabelPresenter and
 * EditLabelPresenter): the label colours, the seller's labels (created, renamed, recoloured,
 * deleted) and which labels stick to which order. Labels are kept in memory under LabelModel's
 * JSON names (id, name, color, isActive).
 */
class ModuleEndpoints {
    /** The colours a label may take. */
    private static final List<String> COLORS = Arrays.asList("#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0", "#795548", "#607D8B");

    private final Map<Integer, JsonObject> labels = new LinkedHashMap<>();
    /** Order id -> the ids of the labels stuck to it. */
    private final Map<Integer, Set<Integer>> orderLabels = new HashMap<>();
    private final SellerBackendServer server;
    private int nextId = 1;

    private ModuleEndpoints(SellerBackendServer server) {
        this.server = server;
    }

    static void register(SellerBackendServer server) {
        ModuleEndpoints e = new ModuleEndpoints(server);
        server.route("GET", "v1/salesorder/SmartLabel/colors", call -> {
            call.user();
            return ok(COLORS);
        });
        server.route("GET", "v1/salesorder/SmartLabel/list", call -> {
            call.user();
            return ok(e.list(call.param("orderId")));
        });
        server.route("POST", "v1/salesorder/SmartLabel", call -> {
            call.user();
            return e.save(null, call);
        });
        server.route("PUT", "v1/salesorder/SmartLabel", call -> {
            call.user();
            return e.save(e.labels.get(intParam(call, "id")), call);
        });
        server.route("POST", "v1/salesorder/SmartLabel/manage", call -> {
            call.user();
            return e.manage(call);
        });
    }

    private static int intParam(SellerBackendServer.Call call, String key) {
        try {
            return (int) Double.parseDouble(call.param(key));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** With an order id: the labels stuck to that order (isActive true); else all labels. */
    private JsonArray list(String orderIdText) {
        JsonArray result = new JsonArray();
        Set<Integer> stuck = orderIdText.isEmpty() ? null : orderLabels.getOrDefault(Integer.parseInt(orderIdText), new HashSet<>());
        for (JsonObject label : labels.values()) {
            if (stuck != null && !stuck.contains(label.get("id").getAsInt())) continue;
            JsonObject copy = label.deepCopy();
            copy.addProperty("isActive", stuck != null);
            result.add(copy);
        }
        return result;
    }

    /** Creates a label (and sticks it to the order, when one is named) or changes one. */
    private Object save(JsonObject label, SellerBackendServer.Call call) {
        String name = call.param("name"), color = call.param("color");
        if (name.isEmpty()) return failed(400, "Enter the label's name");
        if (!COLORS.contains(color)) return failed(400, "Choose one of the label colours");
        if (label == null) {
            if (call.method.equals("PUT")) return failed(404, "No such label");
            label = new JsonObject();
            label.addProperty("id", nextId++);
            int id = label.get("id").getAsInt();
            labels.put(id, label);
            // DELETE v1/salesorder/SmartLabel/{id}: each label answers at its own path.
            server.route("DELETE", "SmartLabel/" + id, deleteCall -> {
                deleteCall.user();
                return delete(id);
            });
            int orderId = intParam(call, "orderId");
            if (orderId > 0) orderLabels.computeIfAbsent(orderId, k -> new HashSet<>()).add(label.get("id").getAsInt());
        }
        label.addProperty("name", name);
        label.addProperty("color", color);
        JsonObject result = label.deepCopy();
        result.addProperty("isActive", false);
        return ok(result);
    }

    /** Sticks a label to an order (isActive true) or takes it off. */
    private Object manage(SellerBackendServer.Call call) {
        int id = intParam(call, "id"), orderId = intParam(call, "orderId");
        if (!labels.containsKey(id)) return failed(404, "No such label");
        if (orderId <= 0) return failed(400, "Name the order");
        Set<Integer> stuck = orderLabels.computeIfAbsent(orderId, k -> new HashSet<>());
        if (Boolean.parseBoolean(call.param("isActive"))) stuck.add(id);
        else stuck.remove(id);
        return ok(list(String.valueOf(orderId)));
    }

    private Object delete(int id) {
        if (labels.remove(id) == null) return failed(404, "No such label");
        for (Set<Integer> stuck : orderLabels.values()) stuck.remove(id);
        return ok(new ArrayList<>(labels.keySet()));
    }
}
