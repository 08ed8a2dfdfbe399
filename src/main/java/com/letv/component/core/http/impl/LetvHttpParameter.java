/*
 * Concrete parameter that adds nothing to the base behaviour.
 */
package com.letv.component.core.http.impl;

import android.os.Bundle;

public class LetvHttpParameter extends LetvHttpBaseParameter {

	public LetvHttpParameter(String baseUrl, String path, Bundle params, int type) {
		super(baseUrl, path, params, type);
	}
}
