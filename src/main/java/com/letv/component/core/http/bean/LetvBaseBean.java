package com.letv.component.core.http.bean;

import java.io.Serializable;

/**
 * 所有解析结果的基类型
 */
public interface LetvBaseBean extends Serializable {
}
