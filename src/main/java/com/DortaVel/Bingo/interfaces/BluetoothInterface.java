/*
 * Declares the Bluetooth operations a platform layer supplies for play between devices: turning
 * the adapter and discoverability on, hosting with startServer or joining with connectTo, scanning
 * for devices, and sending string messages. The nested BluetoothListener receives results back as
 * callbacks, from enabled and discovery states and found or connected devices to parsed Message
 * objects and game start or end.
 */
package com.DortaVel.Bingo.interfaces;

import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.network.Message;

public interface BluetoothInterface {
    void init();

    interface BluetoothListener {
        void bluetoothEnabled();

        void bluetoothNotEnabled();

        void discoveryEnabled();

        void discoveryNotEnabled();

        void addDevice(String name, String address, int bondState);

        void deviceConnected(String name, String address, int bondState);

        void connectedToServer();

        void discoveryFinished();

        void messageReceived(Message m);

        void startGame(GameConfig cg);

        void endGame();
    }

    boolean isServer();

    boolean isBluetoothEnabled();

    boolean isConnected();

    void enableBluetooth();

    void enableDiscoverability();

    boolean startServer();

    void stopListening();

    boolean connectTo(String address);

    void discoverDevices();

    boolean isDiscovering();

    void stopDiscovering();

    String getMyName();

    String getMyAddress();

    void sendMessage(String message);

    void clearConnections();

    int getNumConnectedDevices();

    void stop();

    void leaveMatch();
}
