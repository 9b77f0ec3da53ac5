/*
 * Adapts a JsonResponseListener to a JsonResultSink. JSON objects are passed straight through,
 * while raw strings are first wrapped in a zzboj. Each call forwards immediately.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzboj;

import org.json.JSONObject;

public final class JsonSinkAdapter implements JsonResponseListener {
    public final JsonResultSink sink;
    public JsonSinkAdapter(JsonResponseSource source, JsonResultSink sink) {
        this.sink = sink;
    }
    @Override
    public void sendJson(JSONObject responseJson) {
        sink.acceptJson(responseJson);
    }
    @Override
    public void sendString(String responseString) {
        zzboj wrapped = new zzboj(responseString);
        sink.acceptWrapped(wrapped);
    }
}
