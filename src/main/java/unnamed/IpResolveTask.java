/*
 * Fetches a public IP on a background thread and posts it to the host's handler. doInBackground
 * sends a GET to the first parameter's URL and reads the real-ip field of the JSON reply.
 * onPostExecute sends the result as message 3, with null if the request or the parsing failed.
 * Cancelling stops both the request and the post.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class IpResolveTask extends AsyncTask<String, Integer, String> {
   final HandlerHost host;
   /**
    * Cleared by onCancelled, and checked both before the request and before posting.
    */
   private boolean active = true;

   IpResolveTask(HandlerHost host) {
      this.host = host;
   }

   private String parseRealIp(String url) {
      String response = HttpUtil.httpGet(url, null);
      String ip = null;
      if (response != null) {
         try {
            JSONObject json = new JSONObject(response);
            ip = json.getString("real-ip");
         } catch (JSONException ignore) {
         }
      }
      return ip;
   }

   @Override
   protected String doInBackground(String[] params) {
      return fetchRealIp(params);
   }

   @Override
   protected void onCancelled() {
      active = false;
   }

   @Override
   protected void onPostExecute(String ip) {
      sendResult(ip);
   }

   protected String fetchRealIp(String... params) {
      String ip = null;
      if (!active)
         return ip;
      try {
         ip = parseRealIp(params[0]);
      } catch (Exception ignored) {
      }
      return ip;
   }



   protected void sendResult(String ip) {
      if (!active)
         return;
      Message msg = host.handler.obtainMessage(3, ip);
      host.handler.sendMessage(msg);
   }
}
