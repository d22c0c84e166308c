package standin;

import static standin.SellerBackendServer.GSON;
import static standin.SellerBackendServer.failed;
import static standin.SellerBackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in endpoints for the seller's products (NewProductManager and ProductServiceAPI of baseui):
 * create and update (POST v1/Product), list with search, filters, sort and paging (GET
 * v1/Product), detail (GET v1/Product/{id}), stock on/off (changestock), delete, the product
 * statuses, the categories the seller's products are filed under (the list's filter), the carriers, the up-search score, the title score and the category's title formula,
 * the categories, the brands of a category with the
 * certificate files sent for them, and the product images (uploaded, kept and served back). Products are records in memory, one list per
 * seller; a saved product is listed back under the list's JSON names (ProductListing).
 */
class ProductEndpoints {
    /** Product status 2: approved (the only status whose product can be shared). */
    static final int APPROVED = 2;

    /** Seller -> product id -> the product as it was posted (ProductDetailToSync's names). */
    private final Map<String, Map<Long, JsonObject>> products = new LinkedHashMap<>();
    private final Map<String, Integer> upScores = new LinkedHashMap<>();
    private long nextId = 1000;
    /** Uploaded product images by their key (the last segment of their pictureURL). */
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private long nextImage = 1;

    /**
     * The category catalogue (reference data, three levels under the root 2): id, parent, name.
     * A product is filed under a level-4 id with its level-2 and level-3 parents.
     */
    private static final Object[][] CATEGORIES = {
            {10, 2, "Thời trang nam"}, {20, 2, "Điện thoại & Máy tính bảng"},
            {101, 10, "Áo nam"}, {102, 10, "Quần nam"}, {201, 20, "Điện thoại"}, {202, 20, "Phụ kiện điện thoại"},
            {1011, 101, "Áo thun nam"}, {1012, 101, "Áo sơ mi nam"}, {1021, 102, "Quần jean nam"},
            {2011, 201, "Điện thoại di động"}, {2021, 202, "Ốp lưng"}, {2022, 202, "Sạc dự phòng"},
    };

    /** The brands of each level-2 category (reference data): id, category, name, certificate needed. */
    private static final Object[][] BRANDS = {
            {1, 10, "Adidas", false}, {2, 10, "Nike", false}, {3, 10, "Việt Tiến", true},
            {4, 20, "Apple", true}, {5, 20, "Samsung", true}, {6, 20, "Xiaomi", false},
    };

    static void register(SellerBackendServer server) {
        new ProductEndpoints().routes(server);
        server.route("GET", "brand/list", call -> {
            int root = rootOf((int) parseId(call.param("cate_id")));
            JsonArray brands = new JsonArray();
            for (Object[] brand : BRANDS) {
                if ((int) brand[1] != root) continue;
                JsonObject json = new JsonObject();
                json.addProperty("id", (int) brand[0]);
                json.addProperty("name", (String) brand[2]);
                json.addProperty("isRequiredCertificateFile", (boolean) brand[3]);
                json.addProperty("senmallDescription", (boolean) brand[3] ? "Cần giấy chứng nhận của thương hiệu" : "");
                brands.add(json);
            }
            return ok(brands);
        });
        categoryRoutes(server);
        server.route("POST", "mobile/v1/Product/seoscore-title", call -> ok(titleScore(call.param("title"), call.param("category_id"))));
        server.route("POST", "mobile/v1/Product/cate-struct", call -> {
            Object[] category = find((int) parseId(call.param("category_id")));
            JsonObject formula = new JsonObject();
            formula.addProperty("cate_struct", category == null ? "" : category[2] + " + Thương hiệu + Chất liệu, kiểu dáng");
            return ok(formula);
        });
        server.route("POST", "ProductMobile/MobileGetCategoryByParentID", call -> {
            JsonArray children = new JsonArray();
            for (Object[] category : CATEGORIES) {
                if (String.valueOf(category[1]).equals(call.param("parentID"))) children.add(category(category));
            }
            return ok(children);
        });
        server.route("POST", "ProductMobile/MobileSearchCategoryByKey", call -> ok(paths(call.param("Keyword"))));
        // the category picker's search (the keyword is the path's last segment)
        server.route("GET", "v1/Category/getcategorybyname/*", call -> ok(paths(call.path.substring(call.path.lastIndexOf('/') + 1))));
    }

    /** The paths (root > parent > leaf) of the leaf categories whose name holds the keyword. */
    private static JsonArray paths(String search) {
        String keyword = search.toLowerCase(Locale.ROOT);
        JsonArray paths = new JsonArray();
        for (Object[] leaf : CATEGORIES) {
            Object[] parent = find((int) leaf[1]);
            Object[] root = parent == null ? null : find((int) parent[1]);
            if (root == null || !leaf[2].toString().toLowerCase(Locale.ROOT).contains(keyword)) continue;
            JsonObject path = new JsonObject();
            path.addProperty("catePath", root[2] + " > " + parent[2] + " > " + leaf[2]);
            path.addProperty("cate2", (int) root[0]);
            path.addProperty("cate3", (int) parent[0]);
            path.addProperty("cate4", (int) leaf[0]);
            path.addProperty("is_mall_restricted", false);
            paths.add(path);
        }
        return paths;
    }

    /**
     * The category by id (CategoryService.loadCategory, under its own key names; loadAttribute, under
     * Category's JSON names) and the children of the root and of each category (loadChildCategories,
     * under Category's JSON names).
     */
    private static void categoryRoutes(SellerBackendServer server) {
        List<Integer> parents = new ArrayList<>(List.of(2));
        for (Object[] category : CATEGORIES) {
            parents.add((int) category[0]);
            server.route("GET", "v1/Category/getcategorybycateid/" + category[0], call -> {
                JsonObject json = category(category);
                JsonObject found = new JsonObject();
                found.add("categoryId", json.get("id"));
                found.add("categoryName", json.get("name"));
                found.add("categoryLevel", json.get("categoryLevel"));
                found.add("categoryParentId", json.get("categoryParentId"));
                found.addProperty("isRequiredCertificateFile", false);
                found.addProperty("isSelfShipping", true);
                found.add("productTypes", new JsonArray());
                return ok(found);
            });
        }
        for (Object[] category : CATEGORIES) {
            // the category with its product types, as the category picker hands it to the editor
            server.route("GET", "v1/AttributeBrand/" + category[0], call -> {
                JsonObject json = category(category);
                json.add("productTypes", new JsonArray());
                return ok(json);
            });
        }
        for (int parent : parents) {
            server.route("GET", "v1/Category/" + parent, call -> {
                JsonArray children = new JsonArray();
                for (Object[] category : CATEGORIES) if ((int) category[1] == parent) children.add(category(category));
                return ok(children);
            });
        }
    }

    /**
     * The title's score out of 30, ten for each rule it keeps, and the rules it breaks: a length of
     * 20 to 120 characters, the category's name in it, and no word in capitals.
     */
    private static JsonObject titleScore(String title, String categoryId) {
        JsonArray errors = new JsonArray();
        if (title.length() < 20 || title.length() > 120) errors.add("Tên sản phẩm nên dài từ 20 đến 120 ký tự");
        Object[] category = find((int) parseId(categoryId));
        if (category != null && !title.toLowerCase(Locale.ROOT).contains(category[2].toString().toLowerCase(Locale.ROOT))) {
            errors.add("Tên sản phẩm nên có tên ngành hàng: " + category[2]);
        }
        for (String word : title.split("\\s+")) {
            if (word.length() > 1 && word.equals(word.toUpperCase(Locale.ROOT)) && !word.equals(word.toLowerCase(Locale.ROOT))) {
                errors.add("Tên sản phẩm không nên viết hoa cả từ");
                break;
            }
        }
        JsonObject score = new JsonObject();
        score.add("errors", errors);
        score.addProperty("title_score", 30 - 10 * errors.size());
        return score;
    }

    /** The level-2 category (a child of the root 2) that the category is filed under; -1 if none. */
    private static int rootOf(int id) {
        for (Object[] c = find(id); c != null; c = find((int) c[1])) {
            if ((int) c[1] == 2) return (int) c[0];
        }
        return -1;
    }

    private static Object[] find(int id) {
        for (Object[] category : CATEGORIES) if ((int) category[0] == id) return category;
        return null;
    }

    /** A category under Category's JSON names; its level counts from the root's children (2). */
    private static JsonObject category(Object[] category) {
        int level = 2;
        for (Object[] c = find((int) category[1]); c != null; c = find((int) c[1])) level++;
        JsonObject json = new JsonObject();
        json.addProperty("id", (int) category[0]);
        json.addProperty("name", (String) category[2]);
        json.addProperty("categoryLevel", level);
        json.addProperty("categoryParentId", (int) category[1]);
        json.addProperty("is_mall_restricted", false);
        return json;
    }

    private void routes(SellerBackendServer server) {
        server.route("POST", "v1/Product", call -> save(server, call));
        server.route("GET", "v1/Product", call -> ok(page(call)));
        server.route("DELETE", "v1/Product", call -> {
            Map<Long, JsonObject> own = own(call);
            JsonElement ids = call.body == null ? null : call.body.getAsJsonObject().get("productIds");
            if (ids == null || !ids.isJsonArray()) return failed(400, "productIds is missing");
            for (JsonElement id : ids.getAsJsonArray()) own.remove(id.getAsLong());
            return ok("");
        });
        server.route("POST", "v1/Product/changestock", call -> {
            JsonObject product = own(call).get(parseId(call.param("id")));
            if (product == null) return failed(404, "No product " + call.param("id"));
            product.addProperty("stockAvailability", Boolean.parseBoolean(call.param("stockAvailability")));
            product.addProperty("updatedDate", now());
            return ok(true);
        });
        server.route("POST", "v1/Upload/imageproduct", call -> upload(server, call));
        for (Object[] category : CATEGORIES) {
            // the certificate files the seller sent with products of that category and brand
            String cate = String.valueOf(category[0]);
            server.route("GET", "v1/Category/getcertificatesbycatebrand/" + cate + "/*", call -> {
                String brand = call.path.substring(call.path.lastIndexOf('/') + 1);
                JsonArray files = new JsonArray();
                for (JsonObject product : products.getOrDefault(server.tokens.get(call.token()), Map.of()).values()) {
                    JsonElement sent = product.get("certificateFileUpload");
                    if (string(product, "brandId").equals(brand) && string(product, "cat4Id").equals(cate)
                            && sent != null && sent.isJsonArray()) files.addAll(sent.getAsJsonArray());
                }
                return ok(files);
            });
        }
        server.route("GET", "product-images/*", call -> {
            byte[] image = images.get(call.path.substring(call.path.lastIndexOf('/') + 1));
            if (image == null) return failed(404, "No image " + call.path);
            return image;
        });
        server.route("GET", "v1/Category/getcategorytreeofstore", call -> {
            // the categories the seller's products are filed under (level 4), named by their path
            JsonArray tree = new JsonArray();
            for (Object[] leaf : CATEGORIES) {
                boolean used = own(call).values().stream().anyMatch(p -> string(p, "cat4Id").equals(String.valueOf(leaf[0])));
                Object[] parent = find((int) leaf[1]);
                Object[] root = parent == null ? null : find((int) parent[1]);
                if (!used || root == null) continue;
                JsonObject category = new JsonObject();
                category.addProperty("categoryId", (int) leaf[0]);
                category.addProperty("categoryName", root[2] + "|" + parent[2] + "|" + leaf[2]);
                category.addProperty("title", (String) leaf[2]);
                tree.add(category);
            }
            return ok(tree);
        });
        server.route("GET", "v1/Product/count", call -> ok(own(call).size()));
        server.route("GET", "v1/Product/status", call -> {
            JsonArray statuses = new JsonArray();
            statuses.add(keyValue(1, "Chờ duyệt"));
            statuses.add(keyValue(APPROVED, "Đã duyệt"));
            statuses.add(keyValue(3, "Bị từ chối"));
            return ok(statuses);
        });
        server.route("GET", "v1/Product/shippingcarrier", call -> {
            JsonArray carriers = new JsonArray();
            carriers.add(keyValue(1, "Giao hàng tiêu chuẩn"));
            carriers.add(keyValue(2, "Giao hàng nhanh"));
            return ok(carriers);
        });
        server.route("POST", "v1/Product/upaccount", call -> {
            JsonObject score = new JsonObject();
            score.addProperty("score", upScores.getOrDefault(call.user(), 0));
            score.addProperty("autoScore", 0);
            return ok(score);
        });
        editorRoutes(server);
    }

    // ---- Products, editor side (kept apart from the list's endpoints) ----

    /**
     * The certificate files the editor sends before the product (v1/Upload/certificatefile): kept
     * and served back as the product images are, answered under FileModel's names.
     */
    private void editorRoutes(SellerBackendServer server) {
        server.route("POST", "v1/Upload/certificatefile", call -> {
            JsonObject reply = (JsonObject) upload(server, call);
            if (!reply.get("success").getAsBoolean()) return reply;
            JsonArray files = new JsonArray();
            for (JsonElement picture : reply.getAsJsonArray("result")) {
                JsonObject file = new JsonObject();
                file.add("id", picture.getAsJsonObject().get("id"));
                file.add("fileName", picture.getAsJsonObject().get("name"));
                file.add("attachmentUrl", picture.getAsJsonObject().get("pictureURL"));
                files.add(file);
            }
            return ok(files);
        });
    }

    // ---- end of the editor side ----

    /**
     * Stores each uploaded file (multipart part "Files") and answers with its picture, named as the
     * part's file name and served back at its pictureURL.
     */
    private Object upload(SellerBackendServer server, SellerBackendServer.Call call) {
        String type = String.valueOf(call.headers.getFirst("Content-Type"));
        if (!type.contains("boundary=")) return failed(400, "No file");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        JsonArray pictures = new JsonArray();
        for (String part : new String(call.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!file.find()) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            long id = nextImage++;
            String key = id + "-" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
            images.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject picture = new JsonObject();
            picture.addProperty("id", id);
            picture.addProperty("name", file.group(1));
            picture.addProperty("pictureURL", server.url() + "/product-images/" + key);
            pictures.add(picture);
        }
        if (pictures.size() == 0) return failed(400, "No file");
        return ok(pictures);
    }

    private Map<Long, JsonObject> own(SellerBackendServer.Call call) {
        return products.computeIfAbsent(call.user(), u -> new LinkedHashMap<>());
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Creates the product (id 0) or replaces the seller's product of that id. */
    private Object save(SellerBackendServer server, SellerBackendServer.Call call) {
        Map<Long, JsonObject> own = own(call);
        if (call.body == null || !call.body.isJsonObject()) return failed(400, "The product is missing");
        JsonObject product = call.body.getAsJsonObject().deepCopy();
        String name = product.has("name") && !product.get("name").isJsonNull() ? product.get("name").getAsString().trim() : "";
        if (name.isEmpty()) return failed(400, "The product name is missing");
        long id = product.has("id") ? product.get("id").getAsLong() : 0;
        if (id == 0) {
            id = nextId++;
            product.addProperty("createdDate", now());
            product.addProperty("productStatus", APPROVED);
            final long productId = id;
            server.route("GET", "v1/Product/" + id, detail -> {
                JsonObject found = own(detail).get(productId);
                if (found == null) return failed(404, "No product " + productId);
                JsonObject answer = found.deepCopy();
                answer.addProperty("productLink", link(productId)); // its page on the shop's web
                return ok(answer);
            });
        } else if (!own.containsKey(id)) {
            return failed(404, "No product " + id);
        } else {
            product.add("createdDate", own.get(id).get("createdDate"));
            product.add("productStatus", own.get(id).get("productStatus"));
        }
        product.addProperty("id", id);
        product.addProperty("updatedDate", now());
        // the editor posts the variants as "Variants" (ProductDetailToSync); the detail answers them
        // under ProductDetail's "variants"
        if (product.has("Variants")) product.add("variants", product.get("Variants"));
        own.put(id, product);
        return ok(String.valueOf(id));
    }

    /** One page of the seller's products, filtered and sorted as the list asks. */
    private JsonObject page(SellerBackendServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        String search = call.param("Name").toLowerCase(Locale.ROOT);
        String stock = call.param("ProductStock");
        for (JsonObject product : own(call).values()) {
            String name = string(product, "name").toLowerCase(Locale.ROOT);
            String sku = string(product, "storeSku").toLowerCase(Locale.ROOT);
            if (!search.isEmpty() && !name.contains(search) && !sku.contains(search)) continue;
            boolean inStock = product.has("stockAvailability") && product.get("stockAvailability").getAsBoolean();
            if (stock.equals("1") && !inStock || stock.equals("0") && inStock) continue;
            if (!call.param("ProductStatus").isEmpty() && product.get("productStatus").getAsInt() != Integer.parseInt(call.param("ProductStatus"))) continue;
            if (!call.param("CategoryID").isEmpty() && !call.param("CategoryID").equals(string(product, "cat4Id"))
                    && !call.param("CategoryID").equals(string(product, "cat3Id")) && !call.param("CategoryID").equals(string(product, "cat2Id"))) continue;
            found.add(product);
        }
        String sort = call.param("KeySort");
        Comparator<JsonObject> order;
        switch (sort) {
            case "product_price_asc": order = Comparator.comparingDouble(p -> p.get("price").getAsDouble()); break;
            case "product_price_desc": order = Comparator.<JsonObject>comparingDouble(p -> p.get("price").getAsDouble()).reversed(); break;
            case "created_date_asc": order = Comparator.comparingLong(p -> p.get("id").getAsLong()); break;
            case "updated_date_desc": order = Comparator.<JsonObject, String>comparing(p -> string(p, "updatedDate")).reversed(); break;
            case "updated_date_asc": order = Comparator.comparing(p -> string(p, "updatedDate")); break;
            default: order = Comparator.<JsonObject>comparingLong(p -> p.get("id").getAsLong()).reversed();
        }
        found.sort(order);
        int size = call.param("PageSize").isEmpty() ? 20 : Integer.parseInt(call.param("PageSize"));
        int index = call.param("PageIndex").isEmpty() ? 1 : Integer.parseInt(call.param("PageIndex"));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) data.add(listing(found.get(i)));
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("total", found.size());
        return result;
    }

    /** The product under the list's JSON names (ProductListing). */
    private static JsonObject listing(JsonObject product) {
        JsonObject row = new JsonObject();
        row.add("id", product.get("id"));
        row.addProperty("productName", string(product, "name"));
        row.addProperty("productSKU", string(product, "storeSku"));
        row.addProperty("productImage", string(product, "productImage"));
        double price = product.has("price") ? product.get("price").getAsDouble() : 0;
        row.addProperty("productPrice", price);
        boolean promotion = product.has("isPromotion") && product.get("isPromotion").getAsBoolean()
                && product.has("specialPrice") && !product.get("specialPrice").isJsonNull();
        row.addProperty("isPromotion", promotion);
        row.addProperty("finalPrice", promotion ? product.get("specialPrice").getAsDouble() : price);
        row.addProperty("promotionToDate", string(product, "promotionToDate"));
        row.addProperty("productStock", product.has("stockAvailability") && product.get("stockAvailability").getAsBoolean());
        row.add("productStatus", product.get("productStatus"));
        row.addProperty("productStatusName", product.get("productStatus").getAsInt() == APPROVED ? "Đã duyệt" : "Chờ duyệt");
        row.addProperty("weight", product.has("weight") ? product.get("weight").getAsInt() : 0);
        row.addProperty("updatedDate", string(product, "updatedDate"));
        row.addProperty("upProductDate", string(product, "updatedDate"));
        row.addProperty("productLink", link(product.get("id").getAsLong()));
        return row;
    }

    private static String link(long id) {
        return "https://shop.example/product/" + id;
    }

    private static JsonObject keyValue(int key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("value", value);
        return item;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).format(new Date());
    }
}
