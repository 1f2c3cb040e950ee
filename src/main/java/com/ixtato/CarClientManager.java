/*
 * Sets up one shared GameClient for a single game and sends a sign-up request through it. main
 * runs the needed order: getInstance initialises the client with the fixed URL and no context,
 * initAction registers the reply callbacks, and only then does signUp send the request.
 */
package com.ixtato;

import com.ixtato.doAction.system.INetworkErrorDo;
import com.ixtato.doAction.user.ISignUpDo;
import com.ixtato.pojo.SignUpInfo;

public class CarClientManager {
	private static final String URL  = "http://203.0.113.10:85/client/index.jsp";
	
	private static final int GAME_ID = 10081;
	
	private static final String login_version = "english_v";
	
	private static CarClientManager instance = null;
	
	private static GameClient client;
	
	public static CarClientManager getInstance(){
		if(instance==null){
			instance =new CarClientManager();
			// The client is initialised only on the first getInstance call, so every later call
			// reuses the same client and URL.
			client = GameClient.getInstance().init(URL, null);
		}
		return instance;
	}
	
	public void signUp(String mac){
		client.signUp();
	}
	
	
	public void initAction(){
		client.doNetWorkError(new INetworkErrorDo() {
			
			@Override
			public void doNetworkError(int messageId) {
				
			}
		});
		
		client.callBack_SignUp(new ISignUpDo() {
			
			@Override
			public void doSignUp(SignUpInfo info) {
				info.getContinueNum();
				info.isGetGift();
				System.out.println(info.toString());
			}
		});
		
	}
	
	
	
	public static void main(String[] args) throws InterruptedException {
		CarClientManager manager = CarClientManager.getInstance();
		manager.initAction();
		manager.signUp("12345");
	}
}
