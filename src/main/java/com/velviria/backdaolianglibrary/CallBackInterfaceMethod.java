/*
 * Nests a callback interface whose one method receives a result typed as plain Object.
 */
package com.velviria.backdaolianglibrary;

public class CallBackInterfaceMethod {
	public static interface ICallbackResult {     
		//声明一个回调接口   
		public void OnBackResult(Object result);    
	}
}
