/*
 * Chooses where an overflowing line may break. It keeps closing marks off the start of a line,
 * opening marks off the end of a line, and runs of digits, Latin letters or CJK ideographs
 * together. `getType` classifies characters and `isCanCut` tests one candidate break. `cutIndex`
 * accepts the default break if it is allowed. If it is not, and word spacing is positive, it tries
 * a later break that squeezes the spacing to no less than 80%; failing that, it steps back to the
 * nearest allowed break. `getWordsSpace` computes the spacing that would make a given run exactly
 * fill the width.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common;

import java.awt.FontMetrics;

import kd.bos.dataentity.utils.ArrayUtils;

public class PunctuationMuster {
	// 1为不可在句尾的标点符号 16为不可在句首的标点符号 17无对应含义
	static char[] _lineInLast = { ',', '.', ';', ':', '?', '!', '>', ')', '}', '-',
			']',
			'\u2026'/* ... */,
			'\uff0c'/* ， */,
			'\u3002'/* 。 */,
			'\uff1b'/* ; */,
			'\uff1a'/* ： */,
			'\uff1f'/* ? */,
			'\uff01'/* ! */,
			'\u300b'/* 》 */,
			'\uff09'/* ） */,
			'\uff5d'/* ｝ */,
			'\u2014'/* -- */,
			'\u3011'/* 】 */,
			'\u201d'/* "" */,
			'\u2019'/* '' */,
			'\u00d7'/* × */};
	/**
	 * Opening marks and the newline. `isCanCut` refuses any break right after one of these, so it
	 * stays with the following character.
	 */
	static char[] _lineInBefore = { '<', '(', '[', '{', '\u300a'/* 《 */,
			'\uff08'/* （ */,
			'\u3010'/* 【 */,
			'\uff5b'/* ｛ */,
			'\u2018'/* ‘ */,
			'\u201c'/* “ */,'\n' };

	/**
	 * Type codes returned by `getType`; other (17) places no limit on breaking.
	 */
	private static int beforePunctua = 1;
	private static int afterPunctua = 16;
	private static int other = 17;

	/**
	 * `_lineInBefore` is searched first, so a character found there is classed as an opening mark
	 * even if it also appears in `_lineInLast`.
	 */
	private static int getType(char text) {
		// 1为不可在句尾的标点符号 16为不可在句首的标点符号 17无对应含义
		for (int i = 0; i < _lineInBefore.length; i++) {
			if (_lineInBefore[i] == text)
				return beforePunctua;
		}
		for (int i = 0; i < _lineInLast.length; i++) {
			if (_lineInLast[i] == text)
				return afterPunctua;
		}
		return other;
	}

	/**
	 * 返回实际切割位置
	 */
	public static int cutIndex(int nextLineFirst, int lineFirst, String text,
			FontMetrics fontMetrics,int wordSpace,int width) {
		// 如果默认切割位置在有效位置上 返回默认切割位置
		if (isCanCut(nextLineFirst, text, fontMetrics)) {

			// nextLineFirst is the index of the character that overflowed. If a break there is
			// allowed but falls inside a word, it moves back to the word's start.
			int realIndex = nextLineFirst;

			if (isInWord(text, nextLineFirst)) {// 处于一个词中

				// 默认的切割位置在词中时，不能只考虑标点符号，要把整个词移到下一行
				realIndex = getPreWordBreak(nextLineFirst, lineFirst, text);

			}
			return realIndex;
		}
		// 切换位置上的字符与默认位置无异，向前和向后查找最近的切换位置
		int down=0; 
		// 先考虑向后移动是否可能
		if(wordSpace>0){	
			// A forward search makes sense only when there is positive word spacing, since
			// shrinking the gaps is the only way extra characters can fit.
			int up=0;
			for(int i=nextLineFirst+1;i<text.length();i++){
				if (isCanCut(i, text, fontMetrics)) {
				int realIndex = i;
				if (isInWord(text, i)) {
					realIndex = getPreWordBreak(i,
							lineFirst, text);
				}
				up=realIndex-nextLineFirst;
				break;
				}
			}
			if(up>0){
				// The spacing that would fit the longer line must be at least 0.8 of the normal
				// spacing. For example, with a normal spacing of 5, a new spacing of 4 is accepted
				// and 3 is rejected.
				String drawText = text.substring(lineFirst, nextLineFirst+up-1);
				int wordTotalWidth = 0;
				int wordTotalNumber = 0;
				for (int i = 0; i < drawText.length(); i++) {
					int aWordWidth = fontMetrics.charWidth(drawText.charAt(i));
					if (aWordWidth == 0) {
					} else {
						wordTotalNumber++;
						wordTotalWidth = wordTotalWidth + aWordWidth;
					}
				}
				int[] newWordSpace = getWordsSpace(width, wordTotalWidth, wordTotalNumber);
				// 通过参数控制在间距上自动拉伸
				
				if(((double)newWordSpace[0])/((double)wordSpace)>=0.8){
					// 下移后的CutIndex
					return up+nextLineFirst;
				}
			}	
		}
			// 向前查找最近的可切割位置
			for(int i=nextLineFirst-1;lineFirst<i;i--){
				if (isCanCut(i, text, fontMetrics)) {
				int realIndex = i;
				down=nextLineFirst-realIndex;
				break;
				}
			}
		// If no allowed break lies after lineFirst, down stays 0 and the default index is returned
		// unchanged.
		return nextLineFirst-down;
	}

	// 字符不能作为句子的开始和结束时此位置不可切割
	private static boolean isCanCut(int index, String text,
			FontMetrics fontMetrics) {
		// Tests a break placed before index. It is refused for a zero-width character, for a
		// closing mark, or when the nearest visible character before it is an opening mark.
		int charWidth = fontMetrics.charWidth(text.charAt(index));
		// 判断这个字符是否占了空间
		if (charWidth == 0) {
			return false;
		}

		// At the start of the text, or with only zero-width characters before it, a space stands
		// in as the previous character. A space has no type, so it never blocks the break.
		char beforeChar = ' ';
		for (int i = index - 1; 0 <= i; i--) {
			beforeChar = text.charAt(i);
			int beforeCharWidth = fontMetrics.charWidth(beforeChar);
			if (beforeCharWidth != 0)
				break;
			if (beforeCharWidth == 10)
				return true;
		}

		int type = getType(text.charAt(index));
		int beforeType = getType(beforeChar);
		if (type == afterPunctua) {
			return false;
		}
		// 上一个字符是句首的标点符号不能切割的情况（左边）
		if (beforeType == beforePunctua) {
			return false;
		}
		return true;
	}

	public static int[] getWordsSpace(int width, int wordTotalWidth,
			int wordTotalNumber) {
		// Shares the leftover width among the n-1 gaps and returns {per-gap width, remainder}. For
		// example, width 100, total 81 and 5 characters give {4, 3}; fewer than two characters
		// give {0, 0}.
		if (wordTotalNumber <= 1) {
			return new int[] { 0, 0 };
		}
		int newWordSpace = (width - wordTotalWidth)
				/ (wordTotalNumber - 1);
		int addOneNumber = (width - wordTotalWidth)
				% (wordTotalNumber - 1);
		int[] newWordsSpace = new int[] { newWordSpace, addOneNumber };
		return newWordsSpace;
	}

	/**
	 * 切割位置在词中时，不能只考虑标点符号，要把整个词移到下一行
	 * 
	 * @param fromIndex
	 * @param lineFirst
	 * @param text
	 * @return
	 */
	private static int getPreWordBreak(int fromIndex, int lineFirst, String text) {
		// Steps back from fromIndex to the first position after lineFirst that is not inside a
		// word. It returns fromIndex unchanged when the whole line is one word.
		for (int i = fromIndex - 1; i > lineFirst; i--) {
			if (!isInWord(text, i)) {
				return i;
			}
		}
		return fromIndex;
	}

	/**
	 * 字符位于一个词中
	 * 
	 * @param text
	 * @param index
	 * @return
	 */
	private static boolean isInWord(String text, int index) {
		// Word characters are digits, the range '@'..'z' and CJK U+4E00..U+9FBB. The result is
		// true when the character and the one before it are both word characters. It is also true
		// when the character is a listed mark, or a word character preceded by one. Index 0 or an
		// index out of range gives false.
		if (index > 0 && index < text.length()) {
			char c = text.toCharArray()[index];
			// 标点符号都不必考虑
			if (!ArrayUtils.contains(_lineInBefore, c)
					&& !ArrayUtils.contains(_lineInLast, c)) {
				if ((c >= '0' && (c <= '9' || c >= '@') && c <= 'z')
						|| (c >= '\u4E00' && c <= '\u9FBB')) {
					c = text.toCharArray()[index - 1];
					if (!ArrayUtils.contains(_lineInBefore, c)
							&& !ArrayUtils.contains(_lineInLast, c)) {
						if ((c >= '0' && (c <= '9' || c >= '@') && c <= 'z')
								|| (c >= '\u4E00' && c <= '\u9FBB')) {
							return true;
						}
						return false;
					}
					return true;
				}
				return false;
			}
			return true;
		}
		return false;
	}
}
