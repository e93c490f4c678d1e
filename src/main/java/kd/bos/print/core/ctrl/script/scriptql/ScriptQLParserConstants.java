/*
 * Token kind numbers and display strings for the script-query parser. tokenImage is indexed by
 * kind, so tokenImage[COMMA] is the quoted comma; entries 1 to 4 are the whitespace tokens, which
 * have no named constant. DEFAULT is a lexical state, not a token kind, so it can share 0 with
 * EOF.
 */
package kd.bos.print.core.ctrl.script.scriptql;

public interface ScriptQLParserConstants {

  int EOF = 0;
  int LPAREN = 5;
  int RPAREN = 6;
  int DOT = 7;
  int DOLLAR = 8;
  int AT = 9;
  int COMMA = 10;
  int SINGLE_LINE_COMMENT = 11;
  int FORMAL_COMMENT = 12;
  int MULTI_LINE_COMMENT = 13;
  int COMMENT = 14;
  int SPEC_CHAR = 15;
  int LETTER = 16;
  int DIGIT = 17;
  int ID = 18;
  int SQLSTRING = 19;
  int SQLSTRING2 = 20;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\r\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"(\"",
    "\")\"",
    "\".\"",
    "\"$\"",
    "\"@\"",
    "\",\"",
    "<SINGLE_LINE_COMMENT>",
    "<FORMAL_COMMENT>",
    "<MULTI_LINE_COMMENT>",
    "<COMMENT>",
    "<SPEC_CHAR>",
    "<LETTER>",
    "<DIGIT>",
    "<ID>",
    "<SQLSTRING>",
    "<SQLSTRING2>",
  };

}
