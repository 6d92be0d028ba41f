/*
 * Builds a debug page in code as a vertical stack of rows. The rows read and write one shared
 * client configuration object: a text summary of third-party condition flags, buttons that push or
 * pull the configuration, checkboxes for several config flags and preferences, a staging switch
 * guarded by a password dialog, numbered button rows that pick a layout index and a zone index,
 * and a text dump of the configuration. getView assigns the context field before calling the
 * helper builders, which read that field. The class's static initializer fills a byte table, and
 * decryptString turns parts of that table into the names used by one reflective call.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.DebugLog;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;
import com.calldorado.android.ui.debugDialogItems.DebugDialogUtils;
import com.calldorado.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServerFragment extends DebugBaseFragment
{
	/**
	 * Filled by initData from the static block and read by decryptString at computed offsets, so
	 * it has to be populated before any decode runs.
	 */
	private static byte[] encodedData = null;
	/**
	 * Its low bit is used as two arguments of the second decode in createConditionsView. initData
	 * sets it again to the same value.
	 */
	private static int seed = 167;
	public static final String TAG;

	/**
	 * Runs once when the class loads, filling the table before TAG is set and before any instance
	 * can build its view.
	 */
	static
	{
		initData();
		TAG = ServerFragment.class.getSimpleName();
	}

	/**
	 * The zone and layout button fields hold the buttons made by createZoneLayout and
	 * createFanLayout. This lets any button's click handler turn all of its siblings white. They
	 * stay null until those builders have run.
	 */
	Button zoneButton3;
	/**
	 * Assigned at the top of getView and read by the helpers and the listeners below, so anything
	 * that reads it earlier sees no context.
	 */
	Context context;
	Button zoneButton4;
	Button fanButton4;
	Button zoneButton5;
	Button zoneButton2;
	Button fanButton3;
	Button zoneButton0;
	Button fanButton0;
	Button zoneButton1;
	Button fanButton2;
	Button fanButton1;
	/**
	 * Field initializers run when the fragment is constructed, before getView assigns context. The
	 * config captured on the next line is the one object that every checkbox and button listener
	 * below reads and writes.
	 */
	final CalldoradoApplication app = CalldoradoApplication.getInstance(context);
	final ClientConfig config = app.getClientConfig();

	/**
	 * Puts the page name into the arguments bundle under "PAGE_NAME_KEY". The value matches what
	 * getFragmentName returns.
	 */
	public static ServerFragment newInstance()
	{
		Bundle args = new Bundle();
		args.putString("PAGE_NAME_KEY", "Server");

		ServerFragment fragment = new ServerFragment();
		fragment.setArguments(args);

		return fragment;
	}


	/**
	 * The passed view is ignored and the whole page is built in code. context is set first because
	 * createConditionsView, createFanLayout and createZoneLayout all read that field. Rows are
	 * added from top to bottom with drawSeparator between them, and the stack is wrapped in the
	 * container from DebugDialogUtils.
	 */
	@SuppressLint("NewApi")
	@Override
	protected View getView(View view)
	{

		context = getContext();
		final ViewGroup container = DebugDialogUtils.createContainer(context);

		LinearLayout ll = new LinearLayout(context);
		// -1 is MATCH_PARENT, so the stack fills its parent in both directions.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -1);
		ll.setLayoutParams(p);
		ll.setOrientation(LinearLayout.VERTICAL);
		View conditionsView = createConditionsView();
		ll.addView(conditionsView);
		ll.addView(drawSeparator());
		final Button sendButton = new Button(getContext());
		sendButton.setText("Send config");
		sendButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The progress callback disables the button and relabels it while the send runs.
				// onFinished restores both, so a disabled button cannot start a second send until
				// the first reports it has finished.
				DebugDialogUtils.sendConfig(getContext(), new DebugDialogUtils.ProgressCallback()
				{
					@Override
					public void onStarted()
					{
						sendButton.setEnabled(false);
						sendButton.setText("Sending config...");
					}

					@Override
					public void onFinished()
					{
						sendButton.setEnabled(true);
						sendButton.setText("Send config");
					}
				});
			}
		});

		ll.addView(sendButton);

		LinearLayout ll2 = new LinearLayout(getContext());

		ll2.setOrientation(LinearLayout.HORIZONTAL);
		TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		textView.setText(" Debug config");
		CheckBox debugConfigCheckBox = new CheckBox(getContext());
		// The initial state is set before the listener is attached, so showing the stored value
		// does not write it back into config.
		debugConfigCheckBox.setChecked(config.isDebugConfig());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// setButtonTintList exists only from API 21, hence the version check. Both colors are
			// dark gray, so the box looks the same whether it is checked or not.
			debugConfigCheckBox.setButtonTintList(new ColorStateList(new int[][]{new int[]{0}, new int[]{1}}, new int[]{Color.DKGRAY, Color.DKGRAY}));

		}
		debugConfigCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				// The new state goes straight into config. No send or update is triggered from
				// here.
				config.setDebugConfig(b);
			}
		});
		final Button updateButton = new Button(getContext());
		updateButton.setText("Update config");
		updateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				// Same progress pattern as the send button: the button is disabled while the
				// update runs and re-enabled with its label restored on finish.
				DebugDialogUtils.updateConfig(getContext(), new DebugDialogUtils.ProgressCallback()
				{
					@Override
					public void onStarted()
					{
						updateButton.setEnabled(false);
						updateButton.setText("Getting config...");
					}

					@Override
					public void onFinished()
					{
						updateButton.setEnabled(true);
						updateButton.setText("Update config");

					}
				});
			}
		});

		ll2.addView(textView);
		ll2.addView(debugConfigCheckBox);
		ll2.addView(updateButton);
		ll.addView(ll2);

		ll.addView(drawSeparator());

		LinearLayout ll3 = new LinearLayout(getContext());
		ll3.setOrientation(LinearLayout.HORIZONTAL);
		CheckBox afterCallLayout = new CheckBox(getContext());
		// Starts checked whatever is stored. Because the listener is attached later, the
		// preference is written only when the user toggles the box.
		afterCallLayout.setChecked(true);
		afterCallLayout.setText("New Aftercall Layout ");
		afterCallLayout.setTextColor(Color.BLACK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			afterCallLayout.setButtonTintList(new ColorStateList(new int[][]{new int[]{0}, new int[]{1}}, new int[]{Color.DKGRAY, Color.DKGRAY}));

		}
		afterCallLayout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPreferences.edit();

				// Stored in the default shared preferences under "forceAftercallLayout". apply()
				// writes to disk asynchronously.
				editor.putBoolean("forceAftercallLayout", b);
				editor.apply();

			}
		});
		ll3.addView(afterCallLayout);
		ll.addView(ll3);

		ll.addView(drawSeparator());


		LinearLayout ll4 = new LinearLayout(getContext());
		ll4.setOrientation(LinearLayout.HORIZONTAL);
		CheckBox supportCheckbox = new CheckBox(getContext());
		supportCheckbox.setChecked(config.isSupportEmailEnabled());
		supportCheckbox.setText("Support Email enabled");
		supportCheckbox.setTextColor(Color.BLACK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			supportCheckbox.setButtonTintList(new ColorStateList(new int[][]{new int[]{0}, new int[]{1}}, new int[]{Color.DKGRAY, Color.DKGRAY}));

		}
		supportCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				// Passes the new checked state and a fixed address to the SDK call that switches
				// settings support.
				Calldorado.enableSettingsSupport(context, b, "test@mail.example");

			}
		});
		ll4.addView(supportCheckbox);
		ll.addView(ll4);

		ll.addView(drawSeparator());

		LinearLayout stagingLayout = new LinearLayout(getContext());
		stagingLayout.setOrientation(LinearLayout.HORIZONTAL);
		final CheckBox stagingCheck = new CheckBox(getContext());

		// Checked means staging. The label always names the mode the user would switch to, so a
		// checked box reads "Switch to production".
		stagingCheck.setChecked(config.isStaging());
		stagingCheck.setTextColor(Color.BLACK);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			stagingCheck.setButtonTintList(new ColorStateList(new int[][]{new int[]{0}, new int[]{1}}, new int[]{Color.DKGRAY, Color.DKGRAY}));

		}

		stagingCheck.setText(stagingCheck.isChecked() ? "Switch to production" : "Switch to staging");

		// By the time this listener runs, the box has already flipped on screen, so the change
		// only sticks after the password dialog accepts it. Rejection and cancel set the box back
		// to config.isStaging(), which calls this listener again and returns at the guard above.
		stagingCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, final boolean b)
			{
				// The box was set back to the stored mode after a rejection: nothing to ask.
				if (b == config.isStaging())
				{
					return;
				}

				// onAccepted applies the switch as a whole: label, staging flag, the static base
				// URL used app-wide, the stats URL, and the synced flag. Changing only some of
				// them would leave the hosts out of step with the flag.
				final PasswordCallback callback = new PasswordCallback()
				{
					@Override
					public void onAccepted()
					{
						// The box already shows b, and CompoundButton notifies only on an actual
						// change, so this call does not re-enter the listener.
						stagingCheck.setChecked(b);

						stagingCheck.setText(b ? "Switch to production" : "Switch to staging");
						config.setStaging(b);

						CalldoradoApplication.baseUrl = b ? "https://staging-traffic.sdk.example"
								: "https://traffic.sdk.example";
						config.setStatsUrl(!b ? "https://stats.sdk.example/r/Report.ashx" : "https://staging-traffic.sdk.example");

						// Marks the config as not synced with the server after the host change.
						config.setServerSynced(false);
					}

					@Override
					public void onRejected()
					{
						// Puts the box back to the stored mode, which also resets it when the user
						// cancels.
						stagingCheck.setChecked(config.isStaging());
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("Restricted");
				builder.setMessage("Enter the password");
				final EditText text = new EditText(getContext());
				builder.setView(text);

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The entry is accepted only if it is non-empty and exactly equals today's
						// date formatted with the pattern below. The expected text changes every
						// day.
						String str = text.getText().toString();

						if (!TextUtils.isEmpty(str))
						{
							StringBuilder dateBuilder = new StringBuilder();
							Date today = new Date();
							// SimpleDateFormat uses the device's default locale and time zone, so
							// the day-name part of the expected text follows the device language.
							SimpleDateFormat format = new SimpleDateFormat("ddMMEyy");
							dateBuilder.append(format.format(today));

							if (dateBuilder.toString().equals(str))
							{
								Toast.makeText(getContext(), "Match!", Toast.LENGTH_SHORT).show();
								if (callback != null)
								{
									callback.onAccepted();
								}
							}
							else
							{
								Toast.makeText(getContext(), "Wrong no match", Toast.LENGTH_SHORT).show();
								if (callback != null)
								{
									callback.onRejected();
								}
							}
						}
						else
						{
							// Empty input counts as a rejection and sets the box back.
							Toast.makeText(getContext(), "Wrong empty", Toast.LENGTH_SHORT).show();
							if (callback != null)
							{
								callback.onRejected();
							}
						}
					}
				});

				// Cancelling the dialog, for example with back, goes through onRejected, so the
				// box never stays in an unconfirmed state.
				builder.setCancelable(true);
				builder.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						if (callback != null)
						{
							callback.onRejected();
						}
					}
				});

				builder.show();
			}
		});
		stagingLayout.addView(stagingCheck);
		ll.addView(stagingLayout);

		ll.addView(drawSeparator());

		LinearLayout ll5 = new LinearLayout(getContext());
		ll5.setOrientation(LinearLayout.HORIZONTAL);
		CheckBox demoCheckbox = new CheckBox(getContext());
		demoCheckbox.setChecked(config.isDemoMode());
		demoCheckbox.setText("Demo mode ");
		demoCheckbox.setTextColor(Color.BLACK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			demoCheckbox.setButtonTintList(new ColorStateList(new int[][]{new int[]{0}, new int[]{1}}, new int[]{Color.DKGRAY, Color.DKGRAY}));

		}
		demoCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean enabled)
			{
				// The flag is stored first. Enabling sets debug time to -1, loads the ad queue
				// from config, and then requests the ad loader 20 times. Disabling sets debug time
				// to 0.
				config.setDemoMode(enabled);

				if (enabled)
				{
					config.setDebugTime(-1);

					CalldoradoApplication.getInstance(context).getAdQueue().load(config);

					// Each of the 20 passes uses the same "REBOOT_INTENT" reason: on API 26 and
					// above it schedules the job service, and below that it starts the background
					// service directly.
					for (int i = 0; i < 20; i++)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
						{
							AdLoadingJobService.schedule(context, "REBOOT_INTENT");
						}
						else
						{
							AdLoadingService.start(context, "REBOOT_INTENT");
						}
					}
				}
				else
				{
					config.setDebugTime(0);

					// Only below API 21 does disabling bind to the loading service to reload the
					// queue. On newer versions it only stores the flag and the debug time.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
					{
						Intent intent = new Intent(context, AdLoadingService.class);
						// BIND_AUTO_CREATE creates the service if it is not running. Once
						// connected, the queue is cleared, reloaded from config, and the loader is
						// started again.
						context.bindService(intent, new ServiceConnection()
						{
							@Override
							public void onServiceConnected(ComponentName name, IBinder service)
							{
								DebugLog.d(TAG, "binding to AdLoadingService to set debug time");
								// The static flag on DebugActivity records that this binding is
								// active.
								DebugActivity.adServiceBound = true;

								CalldoradoApplication.getInstance(context).getAdQueue().clear();
								CalldoradoApplication.getInstance(context).getAdQueue().load(config);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								{
									AdLoadingJobService.schedule(context, "REBOOT_INTENT");
								}
								else
								{
									AdLoadingService.start(context, "REBOOT_INTENT");
									// The service is unbound right after it is started, so the
									// binding lasts only for this one reload.
									context.unbindService(this);
								}
							}

							@Override
							public void onServiceDisconnected(ComponentName name)
							{
								DebugActivity.adServiceBound = false;
								DebugLog.d(TAG, "unbinding from AdLoadingService");
							}
						}, Context.BIND_AUTO_CREATE);
					}
					else
					{
						DebugLog.d(TAG, "Nothing in demo-mode when above lollipop here");
					}
				}
			}
		});
		ll5.addView(demoCheckbox);
		ll.addView(ll5);

		ll.addView(drawSeparator());

		LinearLayout ll6 = new LinearLayout(getContext());
		ll6.setOrientation(LinearLayout.HORIZONTAL);
		CheckBox delayedCheckBox = new CheckBox(getContext());
		delayedCheckBox.setChecked(config.isDelayedResponse());
		delayedCheckBox.setText("Delayed response ");
		delayedCheckBox.setTextColor(Color.BLACK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			delayedCheckBox.setButtonTintList(new ColorStateList(new int[][]{new int[]{0}, new int[]{1}}, new int[]{Color.DKGRAY, Color.DKGRAY}));

		}
		delayedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{

				// Flips the stored flag instead of using b. The two stay in step because the box
				// was initialized from this same flag.
				final boolean enabled = config.isDelayedResponse();

				config.setDelayedResponse(!enabled);
			}
		});
		ll6.addView(delayedCheckBox);
		ll.addView(ll6);

		ll.addView(drawSeparator());

		ll.addView(createFanLayout());

		ll.addView(drawSeparator());

		ll.addView(createZoneLayout());

		ll.addView(drawSeparator());

		TextView configView = new TextView(context);
		configView.setTextColor(Color.BLACK);
		// A snapshot taken when the view is built. Later changes made on this page are not
		// reflected until the view is built again.
		configView.setText(config.toString());
		ll.addView(configView);

		container.addView(ll);

		return container;
	}

	/**
	 * No layout resource id is given here; the views come from getView instead.
	 */
	@Override
	protected int setLayout()
	{
		return  -1;
	}

	@Override
	public String getFragmentName()
	{
		return "Server";
	}

	/**
	 * Selecting the page does nothing, so its content stays as it was built.
	 */
	@Override
	public void onPageSelected()
	{
	}


	/**
	 * Builds a three-block text summary: server switches read from config, client acceptance from
	 * Util.isAccepted with the accepted-conditions value and each condition, and
	 * install-protection values. In the last block, the first and third entries show whether the
	 * string from the reflective call equals config.getFirstInstaller(), and the second is always
	 * true.
	 */
	private View createConditionsView()
	{
		TextView textView = new TextView(context);
		textView.setTextColor(Color.BLACK);
		StringBuilder stringBuilder = new StringBuilder();
		String reflectedValue = null;
		// invoke is called with context as the target, and the null argument list picks a method
		// with no parameters. Any failure aborts building the view instead of showing partial
		// text.
		try
		{
			// Reflective call whose class and method names are decoded from the byte table
			reflectedValue = (String) Class.forName(decryptString((byte) encodedData[38], (byte) encodedData[38], (byte) ((byte) encodedData[38] + 1))).getMethod(decryptString((byte) (seed & 1), (byte) (seed & 1), (byte) encodedData[38]), null).invoke((Context) context);
		}
		catch ( Throwable t )
		{
			// Reflection wraps exceptions thrown by the invoked method in
			// InvocationTargetException, so the cause is rethrown to surface the original. A
			// throwable with no cause is rethrown as it is.
			Throwable error = t.getCause() == null ? t : t.getCause ();
			throw sneakyThrow(error);
		}

		boolean installMatchesAppChoice = reflectedValue.equals(config.getFirstInstaller());
		stringBuilder.append("3rd party default conditions:");
		stringBuilder.append("\n\n");
		stringBuilder.append("FROM SERVER (remote switch)");
		stringBuilder.append("\n");
		stringBuilder.append("Tutela: ");
		stringBuilder.append(config.getTutelaServerSwitch());
		stringBuilder.append("\n");
		stringBuilder.append("Tenjin: ");
		stringBuilder.append(config.getTenjinServerSwitch());
		stringBuilder.append("\n");
		stringBuilder.append("P3: ");
		stringBuilder.append(config.getP3ServerSwitch());
		stringBuilder.append("\n");
		stringBuilder.append("\n");
		stringBuilder.append("FROM CLIENT (accepted by user)");
		stringBuilder.append("\n");
		stringBuilder.append("Tutela: ");
		// Each client line passes the same accepted-conditions value together with a different
		// condition from config.
		stringBuilder.append(Util.isAccepted(config.getAcceptedConditions(), config.getTutelaCondition()));
		stringBuilder.append("\n");
		stringBuilder.append("Tenjin: ");
		stringBuilder.append(Util.isAccepted(config.getAcceptedConditions(), config.getTenjinCondition()));
		stringBuilder.append("\n");
		stringBuilder.append("P3: ");
		stringBuilder.append(Util.isAccepted(config.getAcceptedConditions(), config.getP3Condition()));
		stringBuilder.append("\n");
		stringBuilder.append("\n");
		stringBuilder.append("FROM INSTALL PROTECTION (first wins)");
		stringBuilder.append("\n");
		stringBuilder.append("Tutela: ");
		stringBuilder.append(installMatchesAppChoice);
		stringBuilder.append("\n");
		stringBuilder.append("Tenjin: ");
		stringBuilder.append(true);
		stringBuilder.append("\n");
		stringBuilder.append("P3: ");
		stringBuilder.append(installMatchesAppChoice);

		textView.setText(stringBuilder.toString());

		return textView;
	}

	/**
	 * Builds five buttons labelled 0 to 4, each 40 passed through Util.dpToPx wide. The current
	 * index is green and the others are white. A click turns all five stored buttons white, turns
	 * itself green and saves its index. Every field is assigned during this loop, before any click
	 * can happen.
	 */
	private LinearLayout createFanLayout()
	{
		LinearLayout fanLayout = new LinearLayout(context);
		LinearLayout.LayoutParams fanLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		fanLayout.setLayoutParams(fanLayoutParams);
		fanLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView textView = new TextView(context);
		textView.setLayoutParams(textViewParams);
		textView.setText("FAN Layout: ");
		textView.setTextColor(Color.BLACK);
		fanLayout.addView(textView);

		for (int i = 0; i < 5; i++)
		{
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(Util.dpToPx(context, 40), LinearLayout.LayoutParams.WRAP_CONTENT);

			// Read again on each pass, though it gives the same value each time. For example, a
			// stored layout of 2 makes only button "2" green.
			final int layout = CalldoradoApplication.getInstance(context).getClientConfig().getFanLayout();

			final Button fanButton = new Button(context);
			fanButton.setLayoutParams(buttonLayoutParams);
			// The anonymous listener can capture only effectively final locals, and i changes on
			// every pass, so each button keeps its own copy.
			final int finalI = i;
			fanButton.setText(String.valueOf(finalI));
			if (layout == finalI)
			{
				fanButton.setTextColor(Color.GREEN);
			}
			else
			{
				fanButton.setTextColor(Color.WHITE);
			}
			fanButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (fanButton0 != null)
					{
						fanButton0.setTextColor(Color.WHITE);
					}
					if (fanButton1 != null)
					{
						fanButton1.setTextColor(Color.WHITE);
					}
					if (fanButton2 != null)
					{
						fanButton2.setTextColor(Color.WHITE);
					}
					if (fanButton3 != null)
					{
						fanButton3.setTextColor(Color.WHITE);
					}
					if (fanButton4 != null)
					{
						fanButton4.setTextColor(Color.WHITE);
					}
					fanButton.setTextColor(Color.GREEN);
					CalldoradoApplication.getInstance(context).getClientConfig().setFanLayout(finalI);
				}
			});

			// Storing each button in its own field is what lets the other buttons' click handlers
			// reset its color.
			switch (i)
			{
				case 0:
					fanButton0 = fanButton;

					break;

				case 1:
					fanButton1 = fanButton;

					break;

				case 2:
					fanButton2 = fanButton;

					break;

				case 3:
					fanButton3 = fanButton;

					break;

				case 4:
					fanButton4 = fanButton;

					break;
			}

			fanLayout.addView(fanButton);
		}
		return fanLayout;
	}


	/**
	 * Same scheme as createFanLayout but with six buttons labelled 0 to 5, reading and saving the
	 * zone value in the client config.
	 */
	private LinearLayout createZoneLayout()
	{
		LinearLayout zoneLayout = new LinearLayout(context);
		LinearLayout.LayoutParams zoneLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		zoneLayout.setLayoutParams(zoneLayoutParams);
		zoneLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView textView = new TextView(context);
		textView.setLayoutParams(textViewParams);
		textView.setText("FAN Zones: ");
		textView.setTextColor(Color.BLACK);
		zoneLayout.addView(textView);

		for (int i = 0; i < 6; i++)
		{
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(Util.dpToPx(context, 40), LinearLayout.LayoutParams.WRAP_CONTENT);

			// For example, a stored zone of 5 makes only button "5" green. The zone values 0 to 5
			// each map to one button field below.
			final int zone = CalldoradoApplication.getInstance(context).getClientConfig().getFanZone();
			final Button fanZoneButton = new Button(context);
			fanZoneButton.setLayoutParams(buttonLayoutParams);
			final int finalI = i;
			fanZoneButton.setText(String.valueOf(finalI));
			if (zone == finalI)
			{
				fanZoneButton.setTextColor(Color.GREEN);
			}
			else
			{
				fanZoneButton.setTextColor(Color.WHITE);
			}
			fanZoneButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (zoneButton0 != null)
					{
						zoneButton0.setTextColor(Color.WHITE);
					}
					if (zoneButton1 != null)
					{
						zoneButton1.setTextColor(Color.WHITE);
					}
					if (zoneButton2 != null)
					{
						zoneButton2.setTextColor(Color.WHITE);
					}
					if (zoneButton3 != null)
					{
						zoneButton3.setTextColor(Color.WHITE);
					}
					if (zoneButton4 != null)
					{
						zoneButton4.setTextColor(Color.WHITE);
					}
					if (zoneButton5 != null)
					{
						zoneButton5.setTextColor(Color.WHITE);
					}
					fanZoneButton.setTextColor(Color.GREEN);
					// Saved through the application's client config at click time, so the
					// selection persists after the page is closed.
					CalldoradoApplication.getInstance(context).getClientConfig().setFanZone(finalI);
				}
			});

			switch (i)
			{
				case 0:
					zoneButton0 = fanZoneButton;

					break;

				case 1:
					zoneButton1 = fanZoneButton;

					break;

				case 2:
					zoneButton2 = fanZoneButton;

					break;

				case 3:
					zoneButton3 = fanZoneButton;

					break;

				case 4:
					zoneButton4 = fanZoneButton;

					break;

				case 5:
					zoneButton5 = fanZoneButton;

					break;
			}

			zoneLayout.addView(fanZoneButton);
		}
		return zoneLayout;
	}

	/**
	 * onAccepted runs after a matching password. onRejected runs for a wrong entry, an empty entry
	 * or a cancelled dialog.
	 */
	interface PasswordCallback
	{
		void onAccepted();

		void onRejected();
	}

	// Decodes a string from the embedded byte table
	private static String decryptString (byte lengthKey, short offsetKey, byte startKey)
	{
		// The first output byte comes from startKey (103 minus 6 per unit), the table start from
		// offsetKey (4 plus 22 per unit), and the length from lengthKey (23 minus 9 per unit). For
		// example, lengthKey 0 gives 23 bytes and lengthKey 1 gives 14 bytes.
		int value = (103 - startKey * 6);
		byte[] data = ServerFragment.encodedData;
		int dataIndex = 4 + offsetKey * 22;
		int length = (23 - lengthKey * 9);
		byte[] out = new byte[length];
		int last = length - 1;
		int pos = 0;

		if ( data == null )
		{
			int index = dataIndex;
			dataIndex++;
			value = value + index - 8;
		}
		// Each pass writes the current value before checking for the end. Every following byte is
		// the previous one plus the next table entry minus 8, so a result of length n reads n - 1
		// table entries.
		for (;;)
		{
			out[pos] = ( (byte) value );
			if ( pos == last )
			{
				break;
			}
			pos++;
			value = (value + data[dataIndex++] - 8);
		}
		// The String(byte[], int) constructor builds each char from the given high byte shifted
		// left 8 bits, combined with the low 8 bits of the array byte. A high byte of 0 keeps
		// every char in the range 0 to 255.
		return new String(out, 0);
	}

	private static void initData()
	{
		// Called only from the static block, so the table is filled once per class load.
		encodedData = new byte[] {18 , 124 , 123 , -61 , 21 , -2 , 22 , 5 , 2 , 3 , -46 , 61 , 20 , 7 , 14 , -7 , 17 , 14 , -62 , 29 , 52 , 7 , 14 , -7 , 27 , 4 , 6 , 23 , -28 , 25 , 10 , 16 , -2 , 14 , 6 , -15 , 27 , 20 , 0};
		seed = 167;

	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased at runtime, so the throwable leaves this method
		// unchanged, checked or not, without any throws clause at the caller. The RuntimeException
		// return type lets callers write "throw sneakyThrow(...)" so the compiler treats that path
		// as ending there.
		throw (T) thrown;
	}
}
