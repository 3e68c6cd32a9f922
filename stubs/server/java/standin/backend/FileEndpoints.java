// File-sharing endpoints of the stand-in for the app's backend: each company's folder tree, its files (served back
// under /media/...), the modules' system files, and per-employee permissions (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Written from app/ext/ApiService.kt (getFileDetails, getFiles, getSystemFilesv5, createFolder, editFilev2, moveFile,
 * moveImagev4, deleteFile, deleteImagev4; getAllEmployees comes from TaskEndpoints), FileActivity's multipart upload to api/uploadFile (part
 * "userfile", fields APIKEY, ParentFileID, FileName) and the replies FileDetails, FileSharing, SystemFiles and
 * StatusResponse. State.fileTree holds every company's nodes under FileDetails keys plus CompanyID, and MediaID for
 * a file whose content is held (seed "Content" is stored as an upload when the server starts); FullPath is the
 * /media/ address of that content. AllowCreate/Read/Update/Delete are comma lists of EmployeeNo. The company's root
 * folder has no ParentFileID. State.systemFiles holds the modules' files (SystemFilesDetails keys plus CompanyID
 * and Module, the module number of FeatureConfig.moduleTypes: 1 Clocking ... 9 Task). A write needs the employee in
 * the folder's list (create in the target folder's AllowCreate, rename/permissions/move/delete in the item's
 * parent's AllowUpdate/AllowDelete), else `error` says why. FileDetails, FileSharing and SystemFiles have no
 * `error` key, so an unknown APIKEY gets HTTP 401 there, as in AccountEndpoints.
 */
final class FileEndpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] MODULES =
            {"Clocking", "Employee", "Absence", "Claim", "Budget", "Inventory", "Invoice", "Bulletin", "Task"};
    private static final String[] ALLOW = {"AllowCreate", "AllowRead", "AllowUpdate", "AllowDelete"};

    private final State state;
    private int nextFileId = 1;

    private FileEndpoints(State state) {
        this.state = state;
        for (JsonObject node : state.fileTree) {
            nextFileId = Math.max(nextFileId, Integer.parseInt(State.text(node, "FileID")) + 1);
            if (node.has("Content")) {
                byte[] data = node.remove("Content").getAsString().getBytes(StandardCharsets.UTF_8);
                node.addProperty("MediaID", String.valueOf(store(State.text(node, "FileName"), data).id));
            }
        }
        for (JsonObject file : state.systemFiles) {
            if (file.has("Content")) {
                byte[] data = file.remove("Content").getAsString().getBytes(StandardCharsets.UTF_8);
                file.addProperty("IconID", String.valueOf(store(State.text(file, "IconName"), data).id));
            }
        }
    }

    static void register(StandInBackend backend) {
        FileEndpoints api = new FileEndpoints(backend.state);
        backend.route("POST", "/api/getFileDetails", api::root);
        backend.route("POST", "/api/getFiles", api::files);
        backend.route("POST", "/api/getSystemFilesv5", api::systemFiles);
        backend.route("POST", "/api/createFolder", api::createFolder);
        backend.route("POST", "/api/editFilev2", api::edit);
        backend.route("POST", "/api/moveFile", api::move);
        backend.route("POST", "/api/moveImagev4", api::moveSystemFiles);
        backend.route("POST", "/api/deleteFile", api::delete);
        backend.route("POST", "/api/deleteImagev4", api::deleteSystemFiles);
        backend.route("POST", "/api/uploadFile", api::upload);
    }

    /** APIKEY -> FileDetails: the company's root folder. */
    private Reply root(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject root = root(companyId(session));
        return root == null ? Reply.notFound("root folder") : Reply.json(view(root, request));
    }

    /** APIKEY, ParentFileID (absent: the root) -> FileSharing {CompanyID, ParentFileID, ParentDirectory, Files}. */
    private Reply files(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        String companyId = companyId(session);
        JsonObject folder = request.field("ParentFileID") == null ? root(companyId) : node(companyId, request.field("ParentFileID"));
        if (folder == null || !"1".equals(State.text(folder, "IsDirectory"))) return Reply.notFound("folder " + request.field("ParentFileID"));
        JsonArray files = new JsonArray();
        for (JsonObject child : children(folder)) files.add(view(child, request));
        JsonObject reply = new JsonObject();
        reply.addProperty("CompanyID", companyId);
        reply.addProperty("ParentFileID", State.text(folder, "FileID"));
        reply.addProperty("ParentDirectory", State.text(folder, "FilePath"));
        reply.add("Files", files);
        return Reply.json(reply);
    }

    /** APIKEY, GetClocking ... GetTask ("1" = wanted) -> SystemFiles {CompanyUserName, one list per wanted module}. */
    private Reply systemFiles(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject reply = new JsonObject();
        reply.addProperty("CompanyUserName", State.text(state.company, "UserName"));
        for (int module = 1; module <= MODULES.length; module++) {
            if (!"1".equals(request.field("Get" + MODULES[module - 1]))) continue;
            JsonArray list = new JsonArray();
            for (JsonObject file : state.systemFiles) {
                if (State.text(file, "CompanyID").equals(companyId(session)) && State.text(file, "Module").equals(String.valueOf(module))) {
                    list.add(systemView(file, request));
                }
            }
            reply.add(MODULES[module - 1], list);
        }
        return Reply.json(reply);
    }

    /** APIKEY, FileName, ParentFileID, AllowCreate[] ... AllowDelete[] -> StatusResponse. */
    private Reply createFolder(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject parent = node(companyId(session), request.field("ParentFileID"));
        String name = request.field("FileName") == null ? "" : request.field("FileName").trim();
        if (parent == null || !"1".equals(State.text(parent, "IsDirectory"))) return Reply.failed("The folder was not found.");
        if (!allowed(parent, "AllowCreate", session)) return Reply.failed("You are not allowed to create a folder here.");
        if (name.isEmpty()) return Reply.failed("The folder name is required.");
        if (child(parent, name) != null) return Reply.failed("A file or folder named " + name + " already exists here.");
        JsonObject folder = newNode(parent, name, "1", session);
        for (String allow : ALLOW) folder.addProperty(allow, String.join(",", request.fields(allow + "[]")));
        state.fileTree.add(folder);
        return Reply.ok("Folder " + name + " has been created.");
    }

    /** APIKEY, FileID and FileName (rename) or AllowCreate[] ... AllowDelete[] (permissions) -> StatusResponse. */
    private Reply edit(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject node = node(companyId(session), request.field("FileID"));
        if (node == null || isRoot(node)) return Reply.failed("The file was not found.");
        if (!allowed(parent(node), "AllowUpdate", session)) return Reply.failed("You are not allowed to edit this file or folder.");
        String name = request.field("FileName");
        if (name != null) {
            name = name.trim();
            if (name.isEmpty()) return Reply.failed("The name is required.");
            JsonObject same = child(parent(node), name);
            if (same != null && same != node) return Reply.failed("A file or folder named " + name + " already exists here.");
            node.addProperty("FileName", name);
            touch(node, session);
            repath(node, State.text(parent(node), "FilePath"));
            return Reply.ok("Renamed to " + name + ".");
        }
        if (!"1".equals(State.text(node, "IsDirectory"))) return Reply.failed("Permissions are set on folders.");
        for (String allow : ALLOW) node.addProperty(allow, String.join(",", request.fields(allow + "[]")));
        touch(node, session);
        return Reply.ok("The permissions of " + State.text(node, "FileName") + " have been saved.");
    }

    /** APIKEY, FileID[], TargetDirectory, CopyFile ("1" copies, else moves) -> StatusResponse. */
    private Reply move(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        String companyId = companyId(session);
        boolean copy = "1".equals(request.field("CopyFile"));
        JsonObject target = node(companyId, request.field("TargetDirectory"));
        if (target == null || !"1".equals(State.text(target, "IsDirectory"))) return Reply.failed("The destination folder was not found.");
        if (!allowed(target, "AllowCreate", session)) return Reply.failed("You are not allowed to add files to " + State.text(target, "FileName") + ".");
        List<JsonObject> items = new ArrayList<>();
        for (String id : request.fields("FileID[]")) {
            JsonObject node = node(companyId, id);
            if (node == null || isRoot(node)) return Reply.failed("The file was not found.");
            if (!copy && !allowed(parent(node), "AllowUpdate", session)) return Reply.failed("You are not allowed to move " + State.text(node, "FileName") + ".");
            for (JsonObject at = target; at != null; at = parent(at)) {
                if (at == node) return Reply.failed("A folder can't go into itself.");
            }
            if (child(target, State.text(node, "FileName")) != null && parent(node) != target) {
                return Reply.failed("A file or folder named " + State.text(node, "FileName") + " already exists there.");
            }
            items.add(node);
        }
        if (items.isEmpty()) return Reply.failed("No file was chosen.");
        for (JsonObject node : items) {
            if (copy) {
                copyInto(node, target, session);
            } else if (parent(node) != target) {
                node.addProperty("ParentFileID", State.text(target, "FileID"));
                touch(node, session);
                repath(node, State.text(target, "FilePath"));
            }
        }
        return Reply.ok(items.size() + (items.size() == 1 ? " item has been " : " items have been ") + (copy ? "copied." : "moved."));
    }

    /** APIKEY, IconID[], TargetDirectory, CopyFile -> StatusResponse: system files go (or are copied) into a folder. */
    private Reply moveSystemFiles(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        boolean copy = "1".equals(request.field("CopyFile"));
        JsonObject target = node(companyId(session), request.field("TargetDirectory"));
        if (target == null || !"1".equals(State.text(target, "IsDirectory"))) return Reply.failed("The destination folder was not found.");
        if (!allowed(target, "AllowCreate", session)) return Reply.failed("You are not allowed to add files to " + State.text(target, "FileName") + ".");
        List<JsonObject> files = systemFiles(companyId(session), request.fields("IconID[]"));
        if (files.isEmpty()) return Reply.failed("No file was chosen.");
        for (JsonObject file : files) {
            JsonObject node = newNode(target, State.text(file, "IconName"), "0", session);
            node.addProperty("FileSize", State.text(file, "FileSize"));
            node.addProperty("MediaID", State.text(file, "IconID"));
            state.fileTree.add(node);
            if (!copy) state.systemFiles.remove(file);
        }
        return Reply.ok(files.size() + (files.size() == 1 ? " item has been " : " items have been ") + (copy ? "copied." : "moved."));
    }

    /** APIKEY, FileID[] -> StatusResponse; a folder goes with everything in it. */
    private Reply delete(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        List<JsonObject> items = new ArrayList<>();
        for (String id : request.fields("FileID[]")) {
            JsonObject node = node(companyId(session), id);
            if (node == null || isRoot(node)) return Reply.failed("The file was not found.");
            if (!allowed(parent(node), "AllowDelete", session)) return Reply.failed("You are not allowed to delete " + State.text(node, "FileName") + ".");
            items.add(node);
        }
        if (items.isEmpty()) return Reply.failed("No file was chosen.");
        for (JsonObject node : items) removeTree(node);
        return Reply.ok(items.size() + (items.size() == 1 ? " item has been deleted." : " items have been deleted."));
    }

    /** APIKEY, IconID[], Category (module number) -> StatusResponse. */
    private Reply deleteSystemFiles(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        List<JsonObject> files = systemFiles(companyId(session), request.fields("IconID[]"));
        files.removeIf(file -> !State.text(file, "Module").equals(request.field("Category")));
        if (files.isEmpty()) return Reply.failed("No file was chosen.");
        state.systemFiles.removeAll(files);
        return Reply.ok(files.size() + (files.size() == 1 ? " item has been deleted." : " items have been deleted."));
    }

    /** Multipart: part userfile, fields APIKEY, ParentFileID, FileName -> StatusResponse; the file is kept. */
    private Reply upload(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject parent = node(companyId(session), request.field("ParentFileID"));
        Request.Part part = request.file("userfile");
        if (parent == null || !"1".equals(State.text(parent, "IsDirectory"))) return Reply.failed("The folder was not found.");
        if (!allowed(parent, "AllowCreate", session)) return Reply.failed("You are not allowed to upload a file here.");
        if (part == null) return Reply.failed("No file was sent.");
        String name = request.field("FileName") == null || request.field("FileName").trim().isEmpty()
                ? part.fileName : request.field("FileName").trim();
        if (part.data.length > state.storageLeft()) return Reply.failed("The company storage is full.");
        JsonObject same = child(parent, name);
        if (same != null) removeTree(same);
        JsonObject node = newNode(parent, name, "0", session);
        node.addProperty("FileSize", String.valueOf(part.data.length));
        node.addProperty("MediaID", String.valueOf(store(name, part.data).id));
        state.fileTree.add(node);
        return Reply.ok(name + " has been uploaded.");
    }

    private State.Upload store(String name, byte[] data) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String type = URLConnection.guessContentTypeFromName(safe);
        return state.addUpload(safe.isEmpty() ? "file" : safe, type == null ? "application/octet-stream" : type, data);
    }

    private JsonObject view(JsonObject node, Request request) {
        JsonObject view = node.deepCopy();
        view.remove("CompanyID");
        String mediaId = State.text(node, "MediaID");
        view.remove("MediaID");
        State.Upload upload = mediaId.isEmpty() ? null : state.uploads.get(Integer.valueOf(mediaId));
        if (upload != null) view.addProperty("FullPath", request.baseUrl() + upload.path());
        return view;
    }

    private JsonObject systemView(JsonObject file, Request request) {
        JsonObject view = file.deepCopy();
        view.remove("CompanyID");
        view.remove("Module");
        State.Upload upload = state.uploads.get(Integer.valueOf(State.text(file, "IconID")));
        if (upload != null) view.addProperty("IconPath", request.baseUrl() + upload.path());
        return view;
    }

    private JsonObject newNode(JsonObject parent, String name, String isDirectory, State.Session session) {
        JsonObject node = new JsonObject();
        node.addProperty("FileID", String.valueOf(nextFileId++));
        node.addProperty("CompanyID", State.text(parent, "CompanyID"));
        node.addProperty("FileName", name);
        node.addProperty("ParentFileID", State.text(parent, "FileID"));
        node.addProperty("IsDirectory", isDirectory);
        node.addProperty("FilePath", State.text(parent, "FilePath") + "/" + name);
        node.addProperty("CreatedBy", employeeName(session));
        node.addProperty("CreatedOn", now());
        if ("1".equals(isDirectory)) node.addProperty("FileSize", "0");
        return node;
    }

    private void copyInto(JsonObject node, JsonObject target, State.Session session) {
        JsonObject copy = newNode(target, State.text(node, "FileName"), State.text(node, "IsDirectory"), session);
        for (String key : new String[]{"FileSize", "MediaID", "AllowCreate", "AllowRead", "AllowUpdate", "AllowDelete"}) {
            if (node.has(key)) copy.add(key, node.get(key).deepCopy());
        }
        state.fileTree.add(copy);
        for (JsonObject child : children(node)) copyInto(child, copy, session);
    }

    private void removeTree(JsonObject node) {
        for (JsonObject child : children(node)) removeTree(child);
        state.fileTree.remove(node);
    }

    private void repath(JsonObject node, String parentPath) {
        node.addProperty("FilePath", parentPath + "/" + State.text(node, "FileName"));
        for (JsonObject child : children(node)) repath(child, State.text(node, "FilePath"));
    }

    private void touch(JsonObject node, State.Session session) {
        node.addProperty("UpdateBy", employeeName(session));
        node.addProperty("UpdateOn", now());
    }

    private boolean allowed(JsonObject folder, String allow, State.Session session) {
        String employeeNo = State.text(state.employees.get(session.userName), "EmployeeNo");
        return folder != null && List.of(State.text(folder, allow).split(",")).contains(employeeNo);
    }

    private JsonObject root(String companyId) {
        for (JsonObject node : state.fileTree) {
            if (State.text(node, "CompanyID").equals(companyId) && isRoot(node)) return node;
        }
        return null;
    }

    private static boolean isRoot(JsonObject node) {
        return State.text(node, "ParentFileID").isEmpty();
    }

    private JsonObject node(String companyId, String fileId) {
        for (JsonObject node : state.fileTree) {
            if (State.text(node, "CompanyID").equals(companyId) && State.text(node, "FileID").equals(fileId)) return node;
        }
        return null;
    }

    private JsonObject parent(JsonObject node) {
        return isRoot(node) ? null : node(State.text(node, "CompanyID"), State.text(node, "ParentFileID"));
    }

    private List<JsonObject> children(JsonObject folder) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject node : state.fileTree) {
            if (State.text(node, "CompanyID").equals(State.text(folder, "CompanyID"))
                    && State.text(node, "ParentFileID").equals(State.text(folder, "FileID"))) children.add(node);
        }
        return children;
    }

    private JsonObject child(JsonObject folder, String name) {
        for (JsonObject node : children(folder)) {
            if (State.text(node, "FileName").equalsIgnoreCase(name)) return node;
        }
        return null;
    }

    private List<JsonObject> systemFiles(String companyId, List<String> iconIds) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject file : state.systemFiles) {
            if (State.text(file, "CompanyID").equals(companyId) && iconIds.contains(State.text(file, "IconID"))) files.add(file);
        }
        return files;
    }

    private String companyId(State.Session session) {
        return State.text(state.employees.get(session.userName), "CompanyID");
    }

    private String employeeName(State.Session session) {
        return State.text(state.employees.get(session.userName), "EmployeeName");
    }

    private String now() {
        return AccountEndpoints.now(state, null).format(DATE_TIME);
    }
}
