package com.dorbefen.locationmanager.data;

import com.dorbefen.locationmanager.logger.TSLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationModel {
    public Integer id = null;
    public Object json = null;
    public boolean destroyed = false;

    private LocationDAO c = null;
    private String a;
    private String b;

    public LocationModel(LocationDAO dao, Integer id, String uuid, String timestamp, String json) {
        this.c = dao;
        this.id = id;
        this.a = uuid;
        this.b = timestamp;
        try {
            char first = json.charAt(0);
            Object parsed;
            if (first == '{') {
                parsed = new JSONObject(json);
            } else {
                if (first != '[') {
                    throw new JSONException(LocationModel$LocationDAO.destroyAll(LocationDAO$LocationDAO.prune("")));
                }
                parsed = new JSONArray(json);
            }
            this.json = parsed;
        } catch (JSONException e) {
            TSLog.logger.a(TSLog.error(LocationModel$LocationDAO.destroyAll(LocationDAO$LocationDAO.prune(""))
                    + e.getMessage()));
            e.printStackTrace();
        }
    }

    public Boolean destroy() {
        this.destroyed = true;
        return this.c.destroy(this);
    }

    public Integer getId() {
        return this.id;
    }

    public Object getJson() {
        return this.json;
    }

    public String getTimestamp() {
        return this.b;
    }

    public String getUUID() {
        return this.a;
    }

    public Boolean unlock() {
        return c.unlock(this);
    }
}
