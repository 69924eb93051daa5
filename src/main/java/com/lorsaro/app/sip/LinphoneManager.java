/*
 * Runs one Linphone SIP core for the logged-in user. start builds the singleton with a
 * CoreListener and registers it on the app bus. The listener mirrors registration into
 * G_SIP_CONNECTED, turns call state changes into SIPStatusEvent posts, and opens ViewPhone for
 * incoming calls. SIPActionEvents from the bus reach onSIPAction, which calls the SIP* methods on
 * the shared core. The constructor copies the tone files, configures and registers the core,
 * publishes it in G_LINPHONECORE, and drives it with iterate() every 20 ms on the UI thread. stop
 * reverses this and clears the shared state.
 */
package com.lorsaro.app.sip;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;

import com.lorsaro.app.Application;
import com.lorsaro.app.ViewPhone;
import com.lorsaro.expert.R;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.Factory;
import org.linphone.core.ProxyConfig;
import org.linphone.core.Reason;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;
import org.linphone.core.Transports;
import org.linphone.mediastream.Log;

public class LinphoneManager {

	private final String TAG = "LINME";

	private static LinphoneManager mInstance;

	/**
	 * Starts the core for the logged-in user's SIP account (G_SIP_USER at G_SIP_IP); without a SIP
	 * user, or when already started, it does nothing.
	 */
	public static void start(Context context) {
		// A second start while running, or a start with an empty G_SIP_USER, does nothing.
		if (mInstance != null || Application.G_SIP_USER.length() == 0) {
			return;
		}
		// The application context keeps the core and listener from holding on to the caller's
		// activity.
		final Context appContext = context.getApplicationContext();
		mInstance = new LinphoneManager(appContext, new CoreListener() {
			@Override
			public void onRegistrationStateChanged(Core core, ProxyConfig cfg, RegistrationState state, String message) {
				// Progress is skipped so the flag changes only on a final state. Ok sets it true,
				// and any other final state sets it false.
				if (state != RegistrationState.Progress) {
					Application.G_SIP_CONNECTED = state == RegistrationState.Ok;
				}
			}

			@Override
			public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
				// Computed once, because every posted event below carries the remote URI.
				String remote = call.getRemoteAddress().asStringUriOnly();
				switch (state) {
					case IncomingReceived:
						Intent intent = new Intent(appContext, ViewPhone.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(ViewPhone.EXTRA_MESSAGE_USERFULLNAME, Application.getSupportFullName(call.getRemoteAddress().getUsername()));
						intent.putExtra(ViewPhone.EXTRA_MESSAGE_PHONENUMBER, call.getRemoteAddress().getUsername());
						intent.putExtra(ViewPhone.EXTRA_MESSAGE_CALLTYPE, "in");
						appContext.startActivity(intent);
						// fall through: a new line first shows as idle
					case OutgoingInit:
						Application.bus.post(new SIPStatusEvent(SIPStatusEnum.CALL_IDLE, remote));
						break;
					case OutgoingRinging:
						Application.bus.post(new SIPStatusEvent(SIPStatusEnum.CALL_OUT_RINGING, remote));
						break;
					case StreamsRunning:
						Application.bus.post(new SIPStatusEvent(SIPStatusEnum.CALL_ESTABLISHED, remote));
						break;
					case Paused:
					case PausedByRemote:
						Application.bus.post(new SIPStatusEvent(SIPStatusEnum.CALL_PAUSED, remote));
						break;
					case Resuming:
						Application.bus.post(new SIPStatusEvent(SIPStatusEnum.CALL_RESUMING, remote));
						break;
					case Error:
						// An Error state becomes CALL_BUSY when the reason is Busy, and CALL_ERROR
						// otherwise.
						Application.bus.post(new SIPStatusEvent(call.getReason() == Reason.Busy ? SIPStatusEnum.CALL_BUSY : SIPStatusEnum.CALL_ERROR, remote));
						break;
					case End:
						Application.bus.post(new SIPStatusEvent(SIPStatusEnum.CALL_ENDED, remote));
						break;
				}
			}

			@Override
			public void onTransferStateChanged(Core core, Call transfered, Call.State newCallState) {
				// Only a transfer that reaches Connected is reported; other transfer states are
				// ignored.
				if (newCallState == Call.State.Connected) {
					Application.bus.post(new SIPStatusEvent(SIPStatusEnum.CALL_TRANSFERED, transfered.getRemoteAddress().asStringUriOnly()));
				}
			}
		}, Application.G_SIP_USER, Application.G_SIP_IP, Application.G_USER_FULL_NAME, Application.G_SIP_PASSWORD);
		// The instance receives bus events from here on. The constructor catches its own
		// exceptions, so this also runs when core setup stopped part way.
		Application.bus.register(mInstance);
	}

	/**
	 * Stops the core started by start, e.g. on log out.
	 */
	public static void stop() {
		if (mInstance == null) {
			return;
		}
		// Unregistering first stops bus events from reaching the core while it is torn down.
		Application.bus.unregister(mInstance);
		mInstance.destroy();
		mInstance = null;
		// Clears the shared core reference and the connected flag, so other code sees no live SIP
		// session.
		Application.G_LINPHONECORE = null;
		Application.G_SIP_CONNECTED = false;
	}

	@Subscribe
	public void onSIPAction(SIPActionEvent event) {
		// SIP_MUTE and SIP_SPEAKER treat only the exact text "true" as on. SIP_DTMF sends only the
		// first character of the data.
		switch (event.get_type()) {
			case SIP_CALL: SIPcall(event.get_data()); break;
			case SIP_ANSWER: SIPanswer(); break;
			case SIP_HANGUP: SIPterminate(event.get_data()); break;
			case SIP_MUTE: SIPmicrophone(event.get_data().equals("true")); break;
			case SIP_SPEAKER: SIPspeaker(event.get_data().equals("true")); break;
			case SIP_DTMF: SIPdtmf(event.get_data().charAt(0)); break;
			case SIP_DTMFS: SIPdtmfs(event.get_data()); break;
			case SIP_FROWARD: SIPforward(event.get_data()); break;
			case SIP_TRANSFER: SIPtransfer(); break;
			case SIP_TRANSFERCALL: SIPtransfercall(event.get_data()); break;
			case SIP_CONFERENCE: SIPconference(); break;
			case SIP_RESET_CHUBB: SIPChubbReset(); break;
		}
	}

	/**
	 * Order matters here. The files and addresses are set up before the core, the core is
	 * configured before start(), and the iterate timer runs last.
	 */
	public LinphoneManager(Context serviceContext,CoreListener listener,String username,String domain,String displayName,String upassword) {
		try {
			final int		RANDOM_PORT = -1;
			// FIXED_PORT equals RANDOM_PORT, -1, unless it is edited to a real number.
			final int		FIXED_PORT 	= RANDOM_PORT; // IF need a fixed port set the value here, ex. 5061
			mServiceContext = serviceContext;
			mR = serviceContext.getResources();
			String basePath = mServiceContext.getFilesDir().getAbsolutePath();
			String linphoneConfigFile = basePath + "/linphonerc";
			String linphoneConfigFactoryFile = basePath + "/.linphonerc";
			mFileRing = basePath + "/phone_ringing.wav";
			mFileRingback = basePath + "/phone_ringback.wav";
			mFilePlayFile = basePath + "/phone_busy.wav";
			// The copied resources map as follows: oldphone_mono to phone_busy.wav (the play
			// file), ringback to phone_ringing.wav (the ring), and toy_mono to phone_ringback.wav
			// (the ringback).
			copyIfNotExist(R.raw.oldphone_mono, mFilePlayFile);
			copyIfNotExist(R.raw.ringback, mFileRing);
			copyIfNotExist(R.raw.toy_mono, mFileRingback);
			linphoneCoreFactory = Factory.instance();
			linphoneAddress = linphoneCoreFactory.createAddress("sip:"+username+"@"+domain);
			linphoneAddress.setDisplayName(displayName);
			// The auth info is created empty and then given the user name as both user id and user
			// name, plus the password.
			linphoneAuthInfo = linphoneCoreFactory.createAuthInfo(null,null,null,null,null,null);
			linphoneAuthInfo.setUserid(username);
			linphoneAuthInfo.setUsername(username);
			linphoneAuthInfo.setPassword(upassword);
			linphoneCore = linphoneCoreFactory.createCore(linphoneConfigFactoryFile, linphoneConfigFile, serviceContext);
			linphoneCore.addListener(listener);
			// When the flag is the text "true", UDP is given FIXED_PORT and TCP and TLS are set to
			// 0. Otherwise the transports are left as the core created them.
			if (Application.G_SIP_RANDOM_UDP_PORT.equals("true"))
				setSipPort(FIXED_PORT, "UDP");
			linphoneCore.setUseInfoForDtmf(false);
			// DTMF goes as RFC 2833 events in the media stream, not as SIP INFO messages.
			linphoneCore.setUseRfc2833ForDtmf(true);
			linphoneCore.setRing(mFileRing);
			linphoneCore.setRingback(mFileRingback);
			linphoneCore.setPlayFile(mFilePlayFile);
	        if (linphoneCore.hasBuiltinEchoCanceller()) {
	            Log.d(TAG, "Device has built in echo canceler, disabling software echo canceler");
	            linphoneCore.enableEchoCancellation(false);
	        } else {
	            Log.d(TAG, "Device has no echo canceler, enabling software echo canceler");
	            linphoneCore.enableEchoCancellation(true);
	        }
			// Disables echo limiter
			linphoneCore.enableEchoLimiter(false);
			linphoneCore.addAuthInfo(linphoneAuthInfo);
            // An in-call timeout of -1.
            linphoneCore.setInCallTimeout(-1);
			linphoneCore.setNetworkReachable(true);
			// At most two calls at once, which matches the index-based handling in SIPterminate.
			linphoneCore.setMaxCalls(2);
			linphoneCore.enableKeepAlive(true);
			// The proxy config is set before start(), so the core registers as it starts.
			SIPregister(true);
			Application.G_LINPHONECORE = linphoneCore;
			linphoneCore.start();
			TimerTask lTask = new TimerTask() {
				@Override
				public void run() {
					LinphoneUtils.dispatchOnUIThread(new Runnable() {
						@Override
						public void run() {
							// destroy can null the core while a runnable is still queued on the UI
							// thread, so this check avoids iterating a stopped core.
							if (linphoneCore == null) {
								return;
							}
							linphoneCore.iterate();
						}
					});
				}
			};
			mTimer = new Timer("Linphone scheduler");
			// The first iterate runs at once, and then one runs every 20 ms until destroy cancels
			// the timer.
			mTimer.schedule(lTask, 0, 20);
		} catch (Exception e) {
			Log.e(TAG, "Exception: "+e.getMessage());
		}
	}

	public void SIPconference() {
		try {
			linphoneCore.addAllToConference();
		} catch (Exception e) {
			Log.e(TAG, "SIPconference:" + e.getMessage());
		}
	}

	public void SIPdtmfs(String dtmfs) {
		try {
			Call linphoneCall = linphoneCore.getCurrentCall();
			if (linphoneCall != null) {
				linphoneCall.sendDtmfs(dtmfs);
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPdtmf:" + e.getMessage());
		}
	}

	/**
	 * With no current call, the tone is played through the core for 1000 ms instead of being sent
	 * on a call.
	 */
	public void SIPdtmf(char mDTMF) {
		try {
			Call linphoneCall = linphoneCore.getCurrentCall();
			if (linphoneCall!= null) {
				linphoneCall.sendDtmf(mDTMF);
			} else {
				linphoneCore.playDtmf(mDTMF, 1000);
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPdtmf:" + e.getMessage());
		}
	}

	/**
	 * Acts only during a current call, playing 'A' for 250 ms and then 'D' for 100 ms through
	 * playDtmf.
	 */
	public void SIPChubbReset() {
		try {
			Call linphoneCall = linphoneCore.getCurrentCall();
			if (linphoneCall != null) {
				linphoneCore.playDtmf('A', 250);
				linphoneCore.playDtmf('D', 100);
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPChubbReset:" + e.getMessage());
		}
	}

	/**
	 * Inside a conference, this only leaves it, whatever active_call says. "2" ends the second
	 * call when two exist, and "1" ends the only call or the first of several, resuming a held
	 * call after either. Any other value ends all calls. For example, "1" with two calls ends
	 * calls[0] and then resumes the held one.
	 */
	public void SIPterminate(String active_call) {
		try {
			if (linphoneCore.isInConference()) {
				linphoneCore.leaveConference();
			} else {
				if (active_call.equals("2")) {
					if (linphoneCore.getCalls().length == 2) {
						linphoneCore.terminateCall(linphoneCore.getCalls()[1]);// worse case to terminate
						Call linphoneCall = LinphoneUtils.getExistingResumableCall(linphoneCore);
						if (linphoneCall != null) {
							linphoneCore.resumeCall(linphoneCall);
						}
					}
				} else if (active_call.equals("1")) {
					if (linphoneCore.getCalls().length == 1) {
						linphoneCore.terminateAllCalls();
					} else if (linphoneCore.getCalls().length > 1) {
						linphoneCore.terminateCall(linphoneCore.getCalls()[0]);
						Call linphoneCall = LinphoneUtils.getExistingResumableCall(linphoneCore);
						if (linphoneCall != null) {
							linphoneCore.resumeCall(linphoneCall);
						}
					}
				} else {
					if (linphoneCore.inCall()) {
						linphoneCore.terminateAllCalls();
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPterminate:" + e.getMessage());
		}
	}

	/**
	 * The flag means mute, so the microphone is enabled with its inverse.
	 */
	public void SIPmicrophone(boolean mMute) {
		try {
			if (linphoneCore != null) {
				linphoneCore.enableMic(!mMute);
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPmicrophone:" + e.getMessage());
		}
	}

	public void SIPspeaker(boolean mSpeaker) {
		try {
			((AudioManager) mServiceContext.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(mSpeaker);
		} catch (Exception e) {
			Log.e(TAG, "SIPspeaker:" + e.getMessage());
		}
	}

	/**
	 * false resumes a held call and true pauses the current one. Either side does nothing when no
	 * such call exists.
	 */
	public void SIPpause(boolean mPause) {
		try {
			if (mPause == false) {
				Call heldCall = LinphoneUtils.getExistingResumableCall(linphoneCore);
				if (heldCall != null) {
					heldCall.resume();
				}
			} else {
				Call currentCall = linphoneCore.getCurrentCall();
				if (currentCall != null) {
					currentCall.pause();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPpause:" + e.getMessage());
		}
	}

	/**
	 * Transfers the current call to the held call, and only when both exist.
	 */
	public void SIPtransfer() {
		try {
			Call linphoneCall1 = linphoneCore.getCurrentCall();
			Call linphoneCall2= LinphoneUtils.getExistingResumableCall(linphoneCore);
			if (linphoneCall1 != null && linphoneCall2 != null) {
				linphoneCall1.transferToAnother(linphoneCall2);
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPtransfer:" + e.getMessage());
		}
	}

	/**
	 * Puts the current call on hold and dials the new target, leaving the two calls for
	 * SIPtransfer or SIPconference.
	 */
	public void SIPtransfercall(String to) {
		try {
			Call linphoneCall = linphoneCore.getCurrentCall();
			if (linphoneCall != null) {
				linphoneCall.pause();
				linphoneCore.invite(to);
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPtransfercall:" + e.getMessage());
		}
	}

	/**
	 * Any current call is ended first. If a call is still current after that, nothing is dialed.
	 * The target may be "uri|id", where the id goes into an X-serviceorderid header. For example,
	 * "sip:100@host|42" dials sip:100@host with header 42. "sip:100@host|" splits to one part
	 * because the trailing empty string is dropped, so it is dialed as written.
	 */
	public void SIPcall(String to) {
		try {
			if (linphoneCore.getCurrentCall() != null) {
				linphoneCore.terminateAllCalls();
			}
			if (linphoneCore.getCurrentCall() == null) {
				String[] parts = to.split("\\|");
				if (parts.length == 1) {
					linphoneCore.invite(to);
				} else {
					Address address = linphoneCore.interpretUrl(parts[0]);
			        CallParams params = linphoneCore.createCallParams(null);
			        params.addCustomHeader("X-serviceorderid", parts[1]);
			        linphoneCore.inviteAddressWithParams(address, params);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPcall:" + e.getMessage());
		}
	}

	/**
	 * Accepts only the first call found in the IncomingReceived state.
	 */
	public void SIPanswer() {
		try {
			for (Call linphoneCall : linphoneCore.getCalls()) {
				if (linphoneCall.getState() == Call.State.IncomingReceived) {
					linphoneCall.accept();
					break;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPanswer:" + e.getMessage());
		}
	}

	/**
	 * A blind transfer of the current call to the target, or of the held call when there is no
	 * current one.
	 */
	public void SIPforward(String to) {
		try {
			Call linphoneCall = linphoneCore.getCurrentCall();
			if (linphoneCall != null) {
				linphoneCall.transfer(to);
			} else {
				linphoneCall = LinphoneUtils.getExistingResumableCall(linphoneCore);
				if (linphoneCall != null) {
					linphoneCall.transfer(to);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "SIPforward:" + e.getMessage());
		}
	}

	public void SIPrefresh() {
		try {
			linphoneCore.refreshRegisters();
		} catch (Exception e) {
			Log.e(TAG, "SIPrefresh:" + e.getMessage());
		}
	}

	/**
	 * Removes every existing proxy config and then builds one over UDP to the identity's domain.
	 * enabled=false keeps the config but with expiry 0 and registration off.
	 */
	public void SIPregister(boolean enabled) {
		try {
			linphoneCore.clearProxyConfig();
			String linphoneServerAddress = "sip:" + linphoneAddress.getDomain();
			Address linphoneServerAddr = Factory.instance().createAddress(linphoneServerAddress);
			linphoneServerAddr.setTransport(TransportType.Udp);
			linphoneProxyConfig = linphoneCore.createProxyConfig();
			linphoneProxyConfig.edit();
			linphoneProxyConfig.setIdentityAddress(linphoneAddress);
			linphoneProxyConfig.setServerAddr(linphoneServerAddr.asStringUriOnly());
			linphoneProxyConfig.setExpires(enabled ? intRegExpires : 0);
			linphoneProxyConfig.setRealm(linphoneAddress.getDomain());
			linphoneProxyConfig.enableRegister(enabled);
			linphoneProxyConfig.setDialEscapePlus(false);
			linphoneProxyConfig.done();
			linphoneCore.addProxyConfig(linphoneProxyConfig);
			linphoneCore.setDefaultProxyConfig(linphoneProxyConfig);
		} catch (Exception e) {
			Log.e(TAG, "SIPregister:" + e.getMessage());
		}
	}

	public Core SIPcore() {
		return linphoneCore;
	}

	/**
	 * Only the named transport gets the port; the other two are set to 0. For example, port -1
	 * with "UDP" gives UDP -1, TCP 0 and TLS 0.
	 */
	public void setSipPort(final int port, final String transport) {
        Transports transports = linphoneCore.getTransports();
        Log.i(TAG, "Current UDP port: " + transports.getUdpPort());
        Log.i(TAG, "Current TCP port: " + transports.getTcpPort());
        Log.i(TAG, "Current TLS port: " + transports.getTlsPort());
        transports.setUdpPort(transport.equals("UDP") ? port : 0);
        transports.setTcpPort(transport.equals("TCP") ? port : 0);
        transports.setTlsPort(transport.equals("TLS") ? port : 0);
        linphoneCore.setTransports(transports);
        Log.i(TAG, "New UDP port: " + transports.getUdpPort());
        Log.i(TAG, "New TCP port: " + transports.getTcpPort());
        Log.i(TAG, "New TLS port: " + transports.getTlsPort());
    }

	/**
	 * The timer is cancelled before the core is stopped, so no new iterate tasks are scheduled
	 * against it.
	 */
	public void destroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (linphoneCore != null) {
			linphoneCore.stop();
			linphoneCore = null;
		}
		linphoneCoreFactory = null;
		linphoneAddress = null;
		linphoneProxyConfig = null;
	}

	/**
	 * Only the file name is passed on. openFileOutput writes into the files directory, the same
	 * directory that target's path points to, so the check and the copy refer to the same file.
	 */
	private void copyIfNotExist(int resourceId,String target) throws IOException {
		File lFileToCopy = new File(target);
		if (!lFileToCopy.exists()) {
			copyFromPackage(resourceId, lFileToCopy.getName());
		}
	}

	private void copyFromPackage(int resourceId,String target) throws IOException {
		// Private mode overwrites; streams are not closed if a read or write throws.
		FileOutputStream lOutputStream = mServiceContext.openFileOutput(target, Context.MODE_PRIVATE);
		InputStream lInputStream = mR.openRawResource(resourceId);
		int readByte;
		byte[] buff = new byte[8048];
		// Copies in chunks of up to 8048 bytes until read returns -1.
		while (( readByte = lInputStream.read(buff)) != -1) {
			lOutputStream.write(buff, 0, readByte);
		}
		lOutputStream.flush();
		lOutputStream.close();
		lInputStream.close();
	}

	/**
	 * Registration expiry in seconds, used when registering is enabled.
	 */
	private int intRegExpires = 180;
	private Core linphoneCore;
	private Timer mTimer;
	private Factory linphoneCoreFactory;
	private Address linphoneAddress;
	private AuthInfo linphoneAuthInfo;
	private ProxyConfig linphoneProxyConfig;
	private Resources mR;
	private Context mServiceContext;
	private String mFileRing;
	private String mFileRingback;
	private String mFilePlayFile;
}
