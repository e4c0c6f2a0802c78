/*
 * Runs one HTTP GET on its own thread, away from the caller's thread. The constructor stores the
 * full request URL, and start() calls run(), which reads the response body into one string and
 * prints it, or prints any I/O error. The activity creates a new instance for each request.
 */
package jp.veldanix.presenController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class httpThread extends Thread {
	String path = "";
	
	httpThread(String u) {
		this.path = u;
	}
	
    public void run() {     // スレッドが実行する処理, 終了するとスレッドは終わり
    	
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
                    // Line terminators are dropped, so lines "a" and "b" give "ab".
                    xml = xml + line;
                }
            }
            System.out.println(xml);
            in.close();
        }catch(IOException e){
            System.err.println("err");
            System.err.println(e);
        }finally{
            // Release the connection and its stream, also when reading fails.
            if(http != null){
                http.disconnect();
            }
        }
    }
}
