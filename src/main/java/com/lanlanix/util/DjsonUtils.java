package com.lanlanix.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * JSON conversions with fastjson.
 */
public class DjsonUtils {

    public static String bean2Json(Object bean) {
        return JSON.toJSONString(bean);
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /** The bean's properties as a map, as they would be written to JSON. */
    public static Map<String, Object> bean2Map(Object bean) {
        return (JSONObject) JSON.toJSON(bean);
    }
}
