package com.lanlanix.http;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens' name for FDHttpService: httpPost(HashMap, callback) and httpGet are FDHttpService's
 * own; this adds the form for callers that hold their request as a Map.
 */
public class DHttpService extends FDHttpService {

    public static void httpPost(Map<String, Object> requestJson, AbstractFragmentRequestCallBack callBack) {
        FDHttpService.httpPost(requestJson instanceof HashMap
                ? (HashMap<String, Object>) requestJson : new HashMap<String, Object>(requestJson), callBack);
    }
}
