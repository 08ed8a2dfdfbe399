/*
 * Marker base type for command request bodies; it declares no fields of its own.
 */
package com.dalronex.component.core.common.request.cmd.bean;

import java.io.Serializable;

/**
 * @ClassName: CmdData
 * @Description: CMD请求体的基类，子类的字段由Gson转成JSON后发送
 */
public class CmdData implements Serializable {

    private static final long serialVersionUID = 1L;
}
