package com.DortaVel.Bingo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The Bluetooth threads of BluetoothManager: one accept per UUID on the host, a connect on a client
 * and one Manage per open connection. Listener calls are posted to the handler, so they run where
 * BluetoothManager's own handler calls run.
 */
public class Runnables {

	private static final String TAG = "Runnables";
	private static final String NAME = "BluetoothGame";

	private BluetoothManager manager;
	private Handler handler;
	private volatile boolean connectThreadFlag = false;

	/**
	 * One slot per UUID index, null while that channel has no connection.
	 */
	public Manage[] manageThreads = new Manage[BluetoothManager.uuids.length];
	public ArrayList<NewAccept> accepts = new ArrayList<NewAccept>();

	public Runnables(BluetoothManager manager, Handler handler){
		this.manager = manager;
		this.handler = handler;
	}

	public void executeAccept(BluetoothAdapter adapter, int i){
		NewAccept a = new NewAccept(adapter, i);
		accepts.add(a);
		a.start();
	}

	public void setConnectThreadFlag(){
		connectThreadFlag = true;
	}

	public void executeConnect(BluetoothDevice device, int i){
		new Connect(device, i).start();
	}

	private void startManage(BluetoothSocket socket, int i){
		Manage m = new Manage(socket);
		manageThreads[i] = m;
		m.start();
	}

	/**
	 * Listens on uuids[i] and takes one phone. The server socket is opened at once, so it exists
	 * when startServer returns.
	 */
	public class NewAccept extends Thread {
		public volatile boolean isUsed = false;
		BluetoothServerSocket serverSocket;
		private int i;

		public NewAccept(BluetoothAdapter adapter, int i){
			this.i = i;
			try{
				serverSocket = adapter.listenUsingRfcommWithServiceRecord(NAME, BluetoothManager.uuids[i]);
			}
			catch(IOException e){
				Log.e(TAG, "listen " + i + " failed", e);
			}
		}

		@Override
		public void run(){
			if(serverSocket == null)
				return;
			try{
				BluetoothSocket socket = serverSocket.accept();
				isUsed = true;
				serverSocket.close();
				final BluetoothDevice device = socket.getRemoteDevice();
				handler.post(new Runnable(){
					@Override
					public void run(){
						manager.getConnectedDevices().add(device);
						manager.getListener().deviceConnected(device.getName(), device.getAddress(), device.getBondState());
					}
				});
				startManage(socket, i);
			}
			catch(IOException e){
				Log.d(TAG, "accept " + i + " ended: " + e.getMessage());
			}
		}

		public void cancel(){
			try{
				if(serverSocket != null)
					serverSocket.close();
			}
			catch(IOException e){
				Log.e(TAG, "close accept " + i, e);
			}
			// interrupt also wakes an accept() that close does not reach
			interrupt();
		}
	}

	/**
	 * Dials uuids[i]. While the flag is set, a refused channel is followed by the next one, since the
	 * host takes one phone per UUID.
	 */
	private class Connect extends Thread {
		private BluetoothDevice device;
		private int i;

		public Connect(BluetoothDevice device, int i){
			this.device = device;
			this.i = i;
		}

		@Override
		public void run(){
			for(int k = i; k < BluetoothManager.uuids.length && connectThreadFlag; k++){
				BluetoothSocket socket = null;
				try{
					socket = device.createRfcommSocketToServiceRecord(BluetoothManager.uuids[k]);
					socket.connect();
				}
				catch(IOException e){
					Log.d(TAG, "connect " + k + " failed: " + e.getMessage());
					try{
						if(socket != null)
							socket.close();
					}
					catch(IOException ex){
					}
					continue;
				}
				connectThreadFlag = false;
				startManage(socket, k);
				handler.post(new Runnable(){
					@Override
					public void run(){
						manager.getListener().connectedToServer();
					}
				});
				return;
			}
			connectThreadFlag = false;
		}
	}

	/**
	 * Reads one connection: every read goes to the handler as MSG_READ with its own buffer and the
	 * byte count. A connection that drops ends the game; one closed by cancel() does not.
	 */
	public class Manage extends Thread {
		private BluetoothSocket socket;
		private InputStream in;
		private OutputStream out;
		private volatile boolean cancelled = false;

		public Manage(BluetoothSocket socket){
			this.socket = socket;
			try{
				in = socket.getInputStream();
				out = socket.getOutputStream();
			}
			catch(IOException e){
				Log.e(TAG, "streams", e);
			}
		}

		@Override
		public void run(){
			try{
				while(true){
					byte[] buffer = new byte[1024];
					int bytes = in.read(buffer);
					if(bytes < 0)
						break;
					handler.obtainMessage(BluetoothManager.MSG_READ, bytes, -1, buffer).sendToTarget();
				}
			}
			catch(IOException e){
				Log.d(TAG, "read ended: " + e.getMessage());
			}
			if(!cancelled){
				handler.post(new Runnable(){
					@Override
					public void run(){
						manager.getListener().endGame();
					}
				});
			}
		}

		public void write(byte[] bytes){
			try{
				out.write(bytes);
			}
			catch(IOException e){
				Log.e(TAG, "write failed", e);
			}
		}

		public void cancel(){
			cancelled = true;
			try{
				socket.close();
			}
			catch(IOException e){
				Log.e(TAG, "close", e);
			}
			interrupt();
		}
	}
}
