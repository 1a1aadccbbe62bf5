/*
 * Posts a message with a link and a picture to the user's feed through the Facebook SDK session
 * API, logging in or asking for publish permission first when needed. shareMessage stores the
 * message, link and image in fields; if no session is open it calls doLogin, whose
 * SessionStatusCallback calls shareMessage again with those stored values once the session opens
 * and a /me request returns a user. If the open session lacks the publish permission, a
 * new-permission request is made instead of posting. onActivityResult must pass login and
 * permission dialog results to the active session for these flows to finish. The share listener
 * hears the outcome of a completed post once and is then cleared.
 */
package com.DortaVel.Bingo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.DortaVel.Bingo.interfaces.DeviceInterface;
import com.badlogic.gdx.Gdx;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FacebookConnector{
	
	
	private Session session;
	private RequestAsyncTask task;
	
	String[] permissions = {
            "publish_stream",
            "publish_actions",
            "user_games_activity",
            "friends_games_activity","user_likes"
    };
	private boolean pendingPublishReauthorization = false;
	
	/**
	 * The permission an open session must hold before a post is made; checked with isSubsetOf.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private MainActivity mActivity;
	/**
	 * Kept in fields so the login callback can retry the share; an empty messageToPost means no
	 * share is waiting.
	 */
	private String messageToPost = "";
	private String linkToPost = "";
	private String imageToPost = "";
	private boolean toGetLikes = false;
	private boolean found = false;
	private DeviceInterface.ShareListener sListener = null;
	private Bingo bingo;
	
	public FacebookConnector(MainActivity mActivity, Bingo bingo){
		this.bingo = bingo;
		this.mActivity = mActivity;
	}
	
	public void shareMessage(String message, String link, String imgUrl, DeviceInterface.ShareListener s){
		this.sListener = s;
		Session session = Session.getActiveSession();
		
		messageToPost = message;
		imageToPost = imgUrl;
		linkToPost = link;

		// Any state other than OPENED goes through doLogin instead of posting.
		if(session!= null && session.getState() == SessionState.OPENED){
			Gdx.app.log("FacebookConnector", "Share message interno");
			List<String> permissions = session.getPermissions();
	        // When the permission is missing, the request is made and this call returns without
	        // posting.
	        if (!isSubsetOf(PERMISSIONS, permissions)) {
	            pendingPublishReauthorization = true;
	            Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(mActivity , PERMISSIONS);
	            session.requestNewPublishPermissions(newPermissionsRequest);
	        }
	        else{
	        	Bundle postParams = new Bundle();
	            postParams.putString("name", "BlackJack");
	            postParams.putString("caption", "DortaVel Entertainment");
	            // The caller's message goes in as the post description; name and caption are fixed
	            // strings.
	            postParams.putString("description", message);
	            postParams.putString("link", link);
	            postParams.putString("picture", imgUrl);

	            Request.Callback callback = new Request.Callback() {
	                public void onCompleted(Response response) {
	                	// A response without a graph object surfaces as a NullPointerException and
	                	// is only logged, so the listener is neither told nor cleared in that
	                	// case.
	                	try{
	                		FacebookRequestError error = response.getError();
		                    if (error != null) {
		                    	if(sListener != null)
		                    		sListener.shareCompleted(DeviceInterface.SHARE_FAILED, -1);
		                        Toast.makeText(mActivity.getApplicationContext(), "Facebook error: " + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
		                    } else {
		                    	
		                        final JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
		                        // getString throws JSONException when id is missing, so a response
		                        // without an id never reaches SHARE_OK.
		                        graphResponse.getString("id");
		                        if(sListener!=null)
		                        	sListener.shareCompleted(DeviceInterface.SHARE_OK,-1);
		                    }
		                    // Clearing the listener keeps a later post from reporting to the same
		                    // caller again.
		                    sListener = null;
	                	}catch(NullPointerException e){
	                		Log.i("FacebookConnector", "JSON error "+ e.getMessage());
	                		Log.i("FacebookConnector", response.getError().getErrorMessage());
	                	}catch(JSONException e){
	                		Log.i("FacebookConnector", "JSON error "+ e.getMessage());
	                	}
	                }
	            };

	            Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);

	            // The task is started through runOnUiThread because AsyncTask.execute has to run
	            // on the main thread.
	            task = new RequestAsyncTask(request);
	            mActivity.runOnUiThread(new Runnable(){
	            	public void run(){
	            		task.execute();
	            	}
	            });
	        }
		}
		else{
			doLogin();
		}
	}

	/**
	 * Returns true on an empty subset and false on the first element missing from the superset.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
	    for (String string : subset) {
	        if (!superset.contains(string)) {
	            return false;
	        }
	    }
	    return true;
	}
	
	private class SessionStatusCallback implements Session.StatusCallback {

        @Override
        public void call(final Session session, SessionState state, Exception exception) {
        	Log.d("Test", "Stato isOpen: "+state.isOpened() +" name "+ state.name() + " appid " + session.getApplicationId());
            // Only an opened session triggers the /me request; the share is retried only when a
            // user comes back and a message is stored.
            if (session.isOpened()) {
                
            	Request.executeMeRequestAsync(session,  new com.facebook.Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        if (user != null && !messageToPost.equals("")) {
                            shareMessage(messageToPost, linkToPost, imageToPost, sListener);
                        }
                    }
                });
            }
        }
    }	
		
	public void doLogin(){
		Log.d("FacebookLogin", "Doing facebook Login");
		
		// Turns on SDK logging that includes access tokens in the log output.
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		session = Session.getActiveSession();
    	if (session == null) {
    		if (session == null) {
    	        session = new Session(mActivity);
    	    }
    		Session.setActiveSession(session);
    		// A session with a cached token is opened directly for reading; otherwise
    		// openActiveSession with true may show the login screen.
    		if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
        		session.openForRead(new Session.OpenRequest(mActivity)
            	.setPermissions(Arrays.asList("email","user_about_me","read_friendlists","user_likes"))
            	.setCallback(statusCallback));
            }
        	else{
	        	Session.OpenRequest request = new Session.OpenRequest(mActivity)
	        	.setCallback(statusCallback);
	        	
	        	// A newly created session without a cached token asks for the same read
	        	// permissions minus user_likes; the branch for an existing session includes it.
	        	request.setPermissions(Arrays.asList("email","user_about_me","read_friendlists"));
	        	session = Session.openActiveSession(mActivity, true, request);
        	}
    		
    	}
    	else {
    		if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
        		session.openForRead(new Session.OpenRequest(mActivity)
            	.setPermissions(Arrays.asList("email","user_about_me","read_friendlists","user_likes"))
            	.setCallback(statusCallback));
            }
    		else{
    			Session.OpenRequest request = new Session.OpenRequest(mActivity)
            	.setCallback(statusCallback);
    			request.setPermissions(Arrays.asList("email","user_about_me","read_friendlists","user_likes"));
    			session = Session.openActiveSession(mActivity, true, request);
        	}
        }
	}
	boolean firstTime = true;
	/**
	 * Results are forwarded only while an active session exists; without this the session never
	 * learns the outcome of the login or permission dialog.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Session.getActiveSession() != null){	
			Gdx.app.log("OnActivityResult", "Facebook connector: "+ requestCode + " - " + resultCode  );
			Session.getActiveSession().onActivityResult(mActivity, requestCode, resultCode, data);
		}
	}
	
	public Session getFacebookSession(){
		return session;
	}
	/**
	 * Does the same steps as doLogin but uses the caller's callback, so the stored share is not
	 * retried by this path.
	 */
	public void openFacebookSession(Session.StatusCallback c){
		
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		session = Session.getActiveSession();
    	if (session == null) {
    		if (session == null) {
    	        session = new Session(mActivity);
    	    }
    		Session.setActiveSession(session);
    		if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
        		session.openForRead(new Session.OpenRequest(mActivity)
            	.setPermissions(Arrays.asList("email","user_about_me","read_friendlists","user_likes"))
            	.setCallback(c));
            }
        	else{
	        	Session.OpenRequest request = new Session.OpenRequest(mActivity)
	        	.setCallback(c);
	        	
	        	request.setPermissions(Arrays.asList("email","user_about_me","read_friendlists"));
	        	session = Session.openActiveSession(mActivity, true, request);
        	}
    		
    	}
    	else {
    		if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
        		session.openForRead(new Session.OpenRequest(mActivity)
            	.setPermissions(Arrays.asList("email","user_about_me","read_friendlists","user_likes"))
            	.setCallback(c));
            }
    		else{
    			Session.OpenRequest request = new Session.OpenRequest(mActivity)
            	.setCallback(c);
    			request.setPermissions(Arrays.asList("email","user_about_me","read_friendlists","user_likes"));
    			session = Session.openActiveSession(mActivity, true, request);
        	}
        }
	}
}
