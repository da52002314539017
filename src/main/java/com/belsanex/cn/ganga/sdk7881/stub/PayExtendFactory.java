/*
 * Creates one PayExtendImpl from the first context and PayInfo it receives, then forwards every
 * payExtend call, with the current arguments, to that same instance.
 */
package com.belsanex.cn.ganga.sdk7881.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IPayExtend;
import com.belsanex.cn.ganga.base.PayInfo;

public class PayExtendFactory implements IPayExtend
{
	
	private PayExtendImpl payExtend;

	@Override
	public void payExtend(Context ctx,PayInfo info) {

		if(payExtend==null){
			payExtend=new PayExtendImpl(ctx,info);
		}
		
		payExtend.payExtend(ctx,info);

	}
}
