/*
 * Adapts the xUtils string request callback into two abstract outcomes, success and failure, each
 * given a JSON object. A network failure becomes a fixed error object. A response body is parsed
 * with fastjson and its nested ErrorInfo is read: a null or "0000" return code goes to success,
 * and any other code goes to failure with a rebuilt error object. Subclasses implement only
 * success and failure, and this class calls at most one of them per response.
 */
package com.lanlanix.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanlanix.entity.ErrorInfo;

public abstract class AbstractFragmentRequestCallBack extends RequestCallBack<String> {

        @Override
        public void onFailure(HttpException error, String msg){
                try {
                        Log.e("HttpPost",  "返回报文---->" + msg, error);
                        JSONObject jsonObject=new JSONObject();
                        // The error object uses the same keys as a server error (ReturnCode,
                        // ErrorMessage and ErrorInfo), so failure handlers can read it the same
                        // way; here the code is fixed at "0006".
                        jsonObject.put("ReturnCode","0006");
                        jsonObject.put("ErrorMessage","网络不通,请确认!");
                        jsonObject.put("ErrorInfo","网络不通,请确认!");
                        failure(error,jsonObject);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
                // Set to true just before either callback runs, so an exception thrown inside
                // success or failure is only logged and does not lead to a second, parse-error
                // failure call.
                boolean delivered=false;
                try{
                        JSONObject jSONObject = JSON.parseObject(responseInfo.result);
                        Log.e("HttpPost",  "返回报文---->" + jSONObject.toJSONString());
                        Log.e("httpthread_result",Thread.currentThread().getId()+"");
                        // ErrorInfo arrives as a nested JSON string, so it is parsed on its own
                        // into the entity before its return code is read.
                        ErrorInfo errorInfo=JSON.parseObject(jSONObject.getString("ErrorInfo"), ErrorInfo.class);
                        String ReturnCode=errorInfo.getReturnCode();
                        // A missing return code counts as success, as does "0000". For example, a
                        // body whose ErrorInfo has ReturnCode "0001" takes the else branch and
                        // reaches failure carrying that code.
                        if(ReturnCode==null||ReturnCode.equals("0000")){
                                delivered=true;
                                success(jSONObject);
                        }else{
                                JSONObject errorJSONObject=new JSONObject();
                                errorJSONObject.put("ReturnCode",errorInfo.getReturnCode());
                                errorJSONObject.put("ErrorMessage",errorInfo.getErrorMessage());
                                errorJSONObject.put("ErrorInfo",errorInfo.getErrorMessage());
                                delivered=true;
                                failure(new HttpException("接口返回"+errorInfo.getReturnCode()),errorJSONObject);
                        }
                }catch (Exception e){
                        // Any exception here is logged. If neither success nor failure was
                        // reached, failure is called so the caller always gets a result.
                        Log.i("TAG","频繁请求",e);
                        if(!delivered){
                                try {
                                        JSONObject errorJSONObject=new JSONObject();
                                        // Unlike the other two error objects, this one has no
                                        // ReturnCode key, so handlers that read it get null for
                                        // parse failures.
                                        errorJSONObject.put("ErrorMessage","返回报文解析失败");
                                        errorJSONObject.put("ErrorInfo","返回报文解析失败");
                                        failure(new HttpException(e),errorJSONObject);
                                } catch (Exception ex) {
                                        ex.printStackTrace();
                                }
                        }
                }
        }

        public abstract void success(JSONObject jSONObject);
        public abstract void failure(HttpException error, JSONObject jSONObject);
}
