/*
 * Shows the final try count passed in the "attempts" extra, closes on its button, and keeps the
 * count across recreation through the saved instance state.
 */
package cz.norvaria.animalpexeso;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ResultActivity extends Activity {
	private TextView textViewAttempts;
	private Integer attemps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_results);
		((Button) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}		
		});
		
		textViewAttempts = (TextView) findViewById(R.id.textViewAttemptsFinal);
		// Without extras, the text stays as the layout defines it.
		if(getIntent().getExtras() != null)
		{
			attemps = (Integer)getIntent().getExtras().get("attempts");
			updateAttempts();
		}
	}

	private void updateAttempts() {
		textViewAttempts.setText(getString(R.string.attemptsFinal) + attemps);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("attempts", attemps);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restoring re-applies the count after onCreate, which has already read it again from the
		// same intent.
		attemps = savedInstanceState.getInt("attempts");
		updateAttempts();
	}
}
