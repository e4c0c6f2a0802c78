package jp.veldanix.presenController;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.Random;

public class PresenControllerActivity extends Activity implements View.OnClickListener  {
	
	/** API's URL (base URL) */
	private static final String baseUrl = "http://slides.example/numbers/editNumber.php";
	/** User Code(if don't initialize, use this value) */
	private String userCode = "0";
	/** Slide Page(initialize start page no) */
	private int page = 1;
	/** Text field of slide no. */
	TextView txtViewSlide = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Text field setting.
        // Generate User Code, or keep the code and page of this activity before it was recreated.
        if(savedInstanceState != null){
            this.userCode = savedInstanceState.getString("userCode");
            this.page = savedInstanceState.getInt("page");
        }else{
            this.userCode = generateUserCode();
        }
    	// Display User Code on text field.
    	final TextView txtViewUserCode = findViewById(R.id.txtUserCode);
    	txtViewUserCode.setText("ユーザコード：　" + this.userCode);
    	
    	// Button event setting.
    	// Next Button event.
        final Button btnNext = findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		// Previous Button event.
		final Button btnPrev = findViewById(R.id.btnPrev);
		btnPrev.setOnClickListener(this);
		
        // Android forbids network calls on the main thread, so the starting page is sent from a
        // worker thread.
        httpThread htThread = new httpThread(baseUrl+"?user="+this.userCode+"&page="+this.page);  // インスタンスを生成
        htThread.start();             // スレッドを起動, run()を呼び出している
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userCode", this.userCode);
        outState.putInt("page", this.page);
    }
    
    /**
     * Joins two values in 0..9999 without zero padding, so codes run 2 to 8 digits; 12 then 3 and
     * 1 then 23 both give "123".
     */
    private String generateUserCode(){
    	// Generate user code logic.
    	Random rnd = new SecureRandom();
		int ran = rnd.nextInt(10000);
		this.userCode = "" + ran;
		// Append a second random part.
		ran = rnd.nextInt(10000);
		this.userCode += ran;
		return this.userCode;
    }
    
	// Button clicked event.
	@Override
	public void onClick(View v) {
		// check widget which pressed.
		if(v.equals(findViewById(R.id.btnNext))){
			this.page++;
			Toast.makeText(this, "DOWN", Toast.LENGTH_LONG).show();
		}else if(v.equals(findViewById(R.id.btnPrev))){
			// The first page is 1; pressing Prev there sends page 1 again.
			this.page = Math.max(1, this.page - 1);
			Toast.makeText(this, "UP", Toast.LENGTH_LONG).show();
		}
		// Each click starts its own thread, so two quick clicks may reach the server in either
		// order.
		httpThread htThread = new httpThread(baseUrl+"?user="+userCode+"&page="+page);  // インスタンスを生成
        htThread.start();             // スレッドを起動, run()を呼び出している
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 must match the case in onOptionsItemSelected.
		menu.add(Menu.NONE, 0, Menu.NONE, "How to use");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		
		switch(item.getItemId()){
		case 0:
			// Display how to use web page.
			intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://slides.example/help/")
			);
			startActivity(intent);
			break;
		}
		// True is returned for every item, so the event always counts as handled.
		return true;
	}
	
	
}
