package com.DortaVel.Bingo.bluetooth;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.network.Message;

/**
 * classe che si occupa di gestire i messaggi del device
 *
 */
public class BluetoothMessageHandler {

    public void handleMessage(Message m ) {
        /* gestione dei messaggi in entrata */
        switch (m.getType()) {
            case Message.VICTORY:
                if(Bingo.blueInterface.isServer()){
                    Bingo.blueInterface.sendMessage(m.toString());
                }
                break;
            default:
                break;
        }
    }
}
