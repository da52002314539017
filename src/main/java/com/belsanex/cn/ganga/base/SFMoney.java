package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;

/**
 * An amount of RMB, held in fen.
 */
public class SFMoney {
	private static final BigDecimal FEN_PER_YUAN = new BigDecimal(100);
	private final BigDecimal fen;

	private SFMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static SFMoney createFromRMBFen(BigDecimal fen) {
		return new SFMoney(fen);
	}

	/**
	 * The product keeps its scale: 1200 fen times 0.5 is 600.0 fen, which valueOfRMBYuan still
	 * gives as 6.
	 */
	public SFMoney multiply(BigDecimal factor) {
		return new SFMoney(fen.multiply(factor));
	}

	/**
	 * In yuan, with no trailing zeros and no exponent: 1200 fen is "12", 1000 is "10", 99 is "0.99".
	 */
	public BigDecimal valueOfRMBYuan() {
		// Dividing by 100 always terminates, so this exact divide cannot throw.
		BigDecimal yuan = fen.divide(FEN_PER_YUAN).stripTrailingZeros();
		// stripTrailingZeros turns 10 into 1E+1; setScale(0) gives plain 10 back.
		return yuan.scale() < 0 ? yuan.setScale(0) : yuan;
	}
}
