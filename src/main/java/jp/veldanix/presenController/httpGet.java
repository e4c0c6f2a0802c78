/*
 * Sends an HTTP GET to the given URL, reads the whole response body into one string and prints it
 * to standard output. Any I/O failure is printed to standard error and shown in a toast. Each
 * htmlGet call opens, reads and releases its own connection, so nothing is kept between calls.
 */
package jp.veldanix.presenController;

import android.app.Activity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpGet extends Activity {

    public void htmlGet(String path){
        HttpURLConnection http = null;
        try{
            //URLオブジェクトの生成
            URL url = new URL(path);

            //HttpURLConnectionオブジェクトの生成
            http =
                    (HttpURLConnection)url.openConnection();

            //リクエストメソッドの設定
            http.setRequestMethod("GET");

            //接続
            http.connect();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(http.getInputStream()));

            String xml = "";
            while(true){
                String line = in.readLine();
                if(line == null){
                    break;
                }else{
                    // Line terminators are dropped, so response lines "a" and "b" become "ab".
                    xml = xml + line;
                }
            }
            System.out.println(xml);
            in.close();
        }catch(IOException e){
            System.err.println("err");
            System.err.println(e);
            // The toast uses this activity as its context.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }finally{
            // Release the connection and its stream, also when reading fails.
            if(http != null){
                http.disconnect();
            }
        }
    }
}
