// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.data;

import com.dorbefen.locationmanager.location.TSLocation;

import java.util.List;

import org.json.JSONObject;

public interface LocationDAO {
    List<LocationModel> all();
    List<LocationModel> allWithLocking(Integer limit);
    boolean clear();
    void close();
    int count();
    boolean destroy(LocationModel model);
    void destroyAll(List<LocationModel> locations);
    LocationModel first();
    boolean persist(TSLocation location);
    String persist(JSONObject location);
    void prune(int hours);
    boolean unlock();
    boolean unlock(LocationModel model);
    boolean unlock(List<LocationModel> models);
}
