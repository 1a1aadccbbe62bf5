/*
 * Wraps the Android Bluetooth adapter for a multiplayer game. It asks the user to turn on
 * Bluetooth or discoverability through activity results, scans for nearby devices with a broadcast
 * receiver, and opens links by handing work to a Runnables helper: one accept per UUID when
 * hosting, and a connect call when joining. Incoming bytes come back to MyHandler as MSG_READ
 * messages, which are parsed into Message objects and passed to the BluetoothListener. The
 * listener is used without null checks, so setListener must be called before scans, activity
 * results or reads arrive. The adapter is fetched on the UI thread, so bta can still be null just
 * after construction.
 */
package com.DortaVel.Bingo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.interfaces.BluetoothInterface;
import com.DortaVel.Bingo.network.Message;
import com.badlogic.gdx.Gdx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

public class BluetoothManager implements BluetoothInterface{
	
	/**
	 * startServer passes each index of this array to executeAccept, one call per entry.
	 */
	public static final UUID[] uuids = new UUID[]{
		UUID.fromString("f783e78a-4390-40a4-bc6a-2d2fa9160c66"),
		UUID.fromString("63886203-a801-44da-9063-0eef6c0b0fb8"),
		UUID.fromString("3c970000-5ee6-4246-b3ee-f2404e7aaced"),
		UUID.fromString("9b3a2f36-d0ee-4d04-8598-3cad098b5fcd"),
		UUID.fromString("4908c9a4-4a5b-49f5-b6d9-3cdcaa99e4bc")
	};
    private static String TAG = "BluetoothManager";
    
    /**
     * MSG_READ is the only what value MyHandler acts on; MSG_START has no case there.
     */
    public static final int MSG_READ = 0x1000;
    public static final int MSG_START = 0x1002;
    
    public static final int SERVER = 0;
    public static final int CLIENT = 1;
    /**
     * These request codes let onActivityResult tell the enable dialog and the discoverability
     * dialog apart.
     */
    public static int REQUEST_ENABLE_BT = 21235;
    public static int REQUEST_ENABLE_DISCOVERABILITY = 34321;
    
    /**
     * Filled by ACTION_FOUND broadcasts and searched by address in connectTo; nothing here clears
     * it, so repeated scans can add the same device again.
     */
    private LinkedList<BluetoothDevice> devices;
    private BluetoothListener listener;
    private BluetoothAdapter bta = null;
    /**
     * Its size alone decides isServer.
     */
    private ArrayList<BluetoothDevice> connectedDevices = new ArrayList<BluetoothDevice>();
    
    private MainActivity mActivity;
    private Runnables run;
	private MyHandler handler;
	
	private boolean isConnected = false;
	private boolean canAcceptNewDevices = true;

	public BluetoothManager(MainActivity mActivity){
   
		this.mActivity = mActivity;
		devices = new LinkedList<BluetoothDevice>();
        // The handler is created first because Runnables receives it to post read data back to
        // this manager.
        handler = new MyHandler(this);
        run = new Runnables(this, handler);
        init();
	}

	public void setListener(BluetoothListener listener){
		this.listener = listener;
	}

	@Override
	public void enableDiscoverability() {
		Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
	    // Asks for 900 seconds; the duration actually granted comes back as resultCode in
	    // onActivityResult.
	    discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 900);
	    mActivity.startActivityForResult(discoverableIntent,REQUEST_ENABLE_DISCOVERABILITY);	
	}

	@Override
	public void init() {
		// The lookup is posted to the UI thread, so bta is set asynchronously and callers right
		// after this may still see null.
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				bta = BluetoothAdapter.getDefaultAdapter();
			}
		});
	}
	
	public BluetoothAdapter getAdapter(){
		return bta;
	}

	@Override
	public boolean isBluetoothEnabled() {
		boolean enabled = false;
		if(bta != null){
			enabled = getAdapter().isEnabled();
		}
		else{
			// Schedules the lookup again, but this call still returns false.
			init();
		}
		return enabled;
	}

	@Override
	public void enableBluetooth() {
		// Does nothing while bta is unset or Bluetooth is already on.
		if(bta != null && !getAdapter().isEnabled()){
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			mActivity.startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		}
	}

	@Override
	public boolean isConnected() {
		return isConnected;
	}

	@Override
	public void discoverDevices() {
		Gdx.app.log(TAG,"discoverDevices()");
       
		// The same receiver handles both actions; a registration failure is only printed and
		// discovery still starts.
		try{
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			mActivity.registerReceiver(mReceiver, filter);
			filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			mActivity.registerReceiver(mReceiver, filter);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		// Cancelling first makes a call during an ongoing scan restart it rather than be ignored.
		if(getAdapter().isDiscovering()){
			getAdapter().cancelDiscovery();
        }
        
		getAdapter().startDiscovery();
	}
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
	            // Get the BluetoothDevice object from the Intent
	            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
	            devices.add(device);
	            // Every found device is reported to the listener, including ones already in the
	            // list.
	            listener.addDevice(device.getName(), device.getAddress(), device.getBondState());
	        }
	        else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
	        	listener.discoveryFinished();
	        }
	    }
	};

	@Override
	public void stopDiscovering() {
		getAdapter().cancelDiscovery();
	}

	@Override
	public boolean startServer() {
		// Always returns true, whatever happens to the accept calls.
		for(int i = 0; i < uuids.length; i++){
			run.executeAccept(getAdapter(), i);
		}
		return true;
	}

	@Override
	public void sendMessage(String txt) {
		boolean sent = false;
		// Writes to every non-null manage thread; if there is none, sent stays false and a toast
		// is shown whose language depends on isBingo.
		for(Runnables.Manage manageThread : run.manageThreads){
			if(manageThread != null){
				manageThread.write(txt.getBytes());
				sent = true;
			}
		}
		if(!sent){
			Log.d("DEBUG","Not connected yet.");
			if(mActivity.getBingo().isBingo()){
				Bingo.toastManager.showToast("Not connected yet");
			}
			else{
				Bingo.toastManager.showToast("Non sei collegato");
			}
		}
	}

	@Override
	public void stop() {
		if(bta != null){
			// An END message goes to the peers before the threads are cancelled; a receiving
			// MyHandler drops END messages instead of forwarding them.
			Message m = new Message(0, this.getMyAddress(), "", Message.END);
			this.sendMessage(m.toString());
			this.clearConnections();
		}
	}

	@Override
	public boolean isDiscovering() {
		return getAdapter().isDiscovering();
	}

	@Override
	public void leaveMatch() {
	}

	@Override
	public boolean connectTo(String s) {
		// Matches by address and does not stop at the first match; the result is always false.
		for(int i = 0; i < devices.size(); i++){
			if(devices.get(i).getAddress().equals(s)){
				Log.d("DEBUG","Setting the flag to 'true'.");
				run.setConnectThreadFlag();
				Log.d("DEBUG","Executing Connect thread.");
				run.executeConnect(devices.get(i), 0);
			}
		}
		return false;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_ENABLE_BT){
			Gdx.app.log(TAG, "#  - requestCode   = REQUEST_ENABLE_BT");
			if (resultCode == Activity.RESULT_OK) {
				Gdx.app.log(TAG, "# - responseCode == Activity.RESULT_OK");
				listener.bluetoothEnabled();
			}else {
				Gdx.app.log(TAG, "# - responseCode != Activity.RESULT_OK");
				listener.bluetoothNotEnabled();
			}
		}
		else if(requestCode == REQUEST_ENABLE_DISCOVERABILITY){
			Gdx.app.log(TAG, "#  - requestCode   = REQUEST_ENABLE_DISCOVERABILITY");
			// For the discoverability request the result code is the granted duration in seconds,
			// for example 900, or 0 when refused, so it is compared with 0 instead of RESULT_OK.
			if (resultCode == 0) {
				Gdx.app.log(TAG, "# - responseCode != Activity.RESULT_OK");
				listener.discoveryNotEnabled();
			}
			else{
				
				Gdx.app.log(TAG, "# - responseCode == Activity.RESULT_OK, discoverable for: " + resultCode);
				listener.discoveryEnabled();
			}
		}
	}
	/**
	 * Static with a weak reference, so queued messages do not keep the manager reachable.
	 */
	private static class MyHandler extends Handler{
		private final WeakReference<BluetoothManager> main;
		public MyHandler(BluetoothManager m){
			this.main = new WeakReference<BluetoothManager>(m);
		}
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case BluetoothManager.MSG_READ:
				byte[] readBuffer = (byte[]) msg.obj;
				// Only the first msg.arg1 bytes of the buffer are valid; they are decoded with the
				// platform default charset.
				String txt = new String(readBuffer, 0, msg.arg1);
				Gdx.app.log("BManager","Txt: "+txt);
				Message m = Message.loadFromString(txt);
				// A START message carries a GameConfig as JSON; END is dropped; every other type
				// goes to messageReceived.
				if(m.getType() == Message.START){
					main.get().listener.startGame(GameConfig.loadFromJson(m.getMessage()));
				}
				else if(m.getType() != Message.END){
					main.get().listener.messageReceived(m);	
				}
				break;
			}
		}
	}

	public void stopListening() {
		canAcceptNewDevices = false;
		// Only accepts that have not taken a connection are cancelled; established links stay
		// open.
		for(Runnables.NewAccept n : run.accepts){
			if(!n.isUsed){
				n.cancel();
			}
		}
	}

	public LinkedList<BluetoothDevice> getDevices() {
		return devices;
	}
	public ArrayList<BluetoothDevice> getConnectedDevices(){
		return connectedDevices;
	}
	public int getNumConnectedDevices(){
		return connectedDevices.size();
	}

	public BluetoothListener getListener(){
		return listener;
	}

	@Override
	public String getMyAddress() {
		return getAdapter().getAddress();
	}
	@Override
	public String getMyName() {
		return getAdapter().getName();
	}

	@Override
	public boolean isServer() {
		// More than one connected device means this side is hosting: 2 gives true, 1 gives false.
		return connectedDevices.size() > 1 ? true : false;
	}

	@Override
	public void clearConnections() {
		// Any exception while cancelling is only printed, so a failure partway leaves the later
		// threads running.
		try{
			for(Runnables.Manage manageThread : run.manageThreads){
				if(manageThread != null){
					manageThread.cancel();
				}
			}	
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
