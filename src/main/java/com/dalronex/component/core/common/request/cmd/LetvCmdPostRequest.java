/*
 * Builds an encoded POST body: a CmdData body object is serialized to JSON with Gson, gzipped and
 * encrypted by ZipUtils, and the resulting bytes are returned as a string. Any other body yields
 * null.
 */
package com.dalronex.component.core.common.request.cmd;

import com.google.gson.Gson;
import com.dalronex.component.core.common.request.LetvPostRequest;
import com.dalronex.component.core.common.request.cmd.bean.CmdData;
import com.dalronex.component.core.util.DebugLog;
import com.dalronex.component.core.util.ZipUtils;

/**
 * 
 * @ClassName: LetvCmdPostRequest
 * @Description: CMD数据的POST请求，请求体经过压缩和加密
 */
public class LetvCmdPostRequest extends LetvPostRequest {

	private final static String TAG = "LetvCmdPostRequest";
	
	/** gzip编码 */
    private static final String ENCODING_GZIP = "gzip";
    
	@Override
	public String getUrl() throws Exception {
		return null;
	}
	
    @Override
    public String getAcceptEncoding() {
        // Asks the server for a gzip-compressed response instead of the base class's "identity".
        return ENCODING_GZIP;
    }

	@Override
	public Object parser(Object responseEntity) {
		return null;
	}
	
	@Override
	public String getBody() throws Exception {
		Object bodyObject = getBodyContents();
		if (bodyObject instanceof CmdData) {
			// 只对CMD文档进行压缩和加密
			CmdData cmdData = (CmdData) bodyObject;
			String bodyContents = new Gson().toJson(cmdData);
			DebugLog.log(TAG, "bodyContents:" + bodyContents);
			// The encrypted bytes are turned into a string with getParamsEncoding, the same
			// charset that getBodyContentType names.
			return new String(
					ZipUtils.gzipAndEncryptBody(bodyContents),
					getParamsEncoding());
		}
		// Null or non-CmdData body contents produce no body, because instanceof is false for both.
		return null;
	}
	
}
