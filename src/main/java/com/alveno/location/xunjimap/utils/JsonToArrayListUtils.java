/*
 * Turns a JSON array of sensor readings into SensorElement records and appends them to a list
 * owned by the caller. The constructor only stores the text and the list; invoke does the parsing,
 * and its only output is the records it adds to that list.
 */
package com.alveno.location.xunjimap.utils;

import com.fenrovia.engine.SensorElement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToArrayListUtils {

	private String json;
	/**
	 * Appended to and never cleared, so each invoke call adds all parsed records again.
	 */
	private List<SensorElement> recordList;
	
	public JsonToArrayListUtils(String json,List<SensorElement> recordList)
	{
		this.json = json;
		this.recordList = recordList;
	}
	
	/**
	 * A malformed array or element throws JSONException, which ends the loop: records added before
	 * it stay in the list and the error is only printed, so the caller gets no signal. An empty
	 * array adds nothing.
	 */
	public void invoke() {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SensorElement record = new SensorElement();
                if (jsonObject.has("scanResult")) {
                    record.beacon(new ArrayList<>());
                    JSONArray scanArray = jsonObject.getJSONArray("scanResult");
                    List<SensorElement.Beacon> scanResultList = new ArrayList<SensorElement.Beacon>();

                    for (int j = 0; j < scanArray.length(); j++) {
                        JSONObject scanResultJO = scanArray.getJSONObject(j);
                        SensorElement.Beacon beacon = new SensorElement.Beacon();

                        if (scanResultJO.has("id_btle")) {
                            beacon.id_btle = scanResultJO.getLong("id_btle");
                        }
                        if (scanResultJO.has("rssi")) {
                            beacon.rssi = scanResultJO.getDouble("rssi");
                        }
                        scanResultList.add(beacon);
                    }
                    // Parsed beacons are copied into record.scanResult only when at least one was
                    // read and the field is non-null after record.beacon; otherwise they are not
                    // kept, and at most a debug log line appears.
                    if (scanArray.length() > 0) {
                        if (record.scanResult != null) {
                            record.scanResult.addAll(scanResultList);
                        } else {
                            L.e("dddd", "ddd");
                        }
                    }
                }

                // Each field is set only when its key exists, so a missing key keeps the
                // SensorElement default; a value of the wrong type makes the getter throw and ends
                // the whole parse.
                if (jsonObject.has("type")) {
                    record.type = jsonObject.getInt("type");
                }
                if (jsonObject.has("step")) {
                    record.step = jsonObject.getInt("step");
                }
                if (jsonObject.has("timestamp")) {
                    record.timestamp = jsonObject.getLong("timestamp");
                }
                if (jsonObject.has("heading")) {
                    record.heading = jsonObject.getDouble("heading");
                }
                if (jsonObject.has("longitude")) {
                    record.longitude = jsonObject.getDouble("longitude");
                }
                if (jsonObject.has("latitude")) {
                    record.latitude = jsonObject.getDouble("latitude");
                }
                if (jsonObject.has("accuracy")) {
                    record.accuracy = jsonObject.getDouble("accuracy");
                }

                if (jsonObject.has("speed")) {
                    record.speed = jsonObject.getDouble("speed");
                }
                recordList.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
