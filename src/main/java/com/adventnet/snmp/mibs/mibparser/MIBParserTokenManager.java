/*
 * Turns the characters delivered by the static methods of ASCII_UCodeESC_CharStream into Token
 * objects. At each point it takes the longest match and, between matches of equal length, the
 * lower kind number. getNextToken starts each token, and jjMoveStringLiteralDfa0_0 with its
 * numbered successors follows the kinds that have a fixed image in jjstrLiteralImages, narrowing
 * two bit sets of candidate kinds one character at a time. When no candidate can go on,
 * jjStopStringLiteralDfa_0 picks a state and jjMoveNfa_0 runs a state-set search for the remaining
 * kinds. Every step stores its best result in the static fields jjmatchedKind and jjmatchedPos,
 * and getNextToken backs the stream up to that point before it returns, skips or chains the token.
 * All state is static, so every instance shares one input and one scan in progress.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.IOException;

/**
 * Implementing MIBParserConstants makes those constants usable here without qualification. The
 * class holds no instance fields, so an instance is only a handle to the static scanner.
 */
public class MIBParserTokenManager implements MIBParserConstants {

/**
 * Called when the literal matcher can go no further. pos is the index of the last character it
 * consumed, and active0/active1 hold the fixed-image kinds still consistent with indices 0..pos:
 * kind k is bit k of active0 when k is below 64, otherwise bit k-64 of active1. Returns the state
 * where jjMoveNfa_0 should resume, or -1 for none. Where the consumed prefix can also be read as
 * kind 101, it records that kind at pos. Groups are tested in order, and the first one that
 * intersects wins.
 */
private static final int jjStopStringLiteralDfa_0(int pos, long active0, long active1)
{
   switch (pos)
   {
      case 0:
         // Bit 34 of active1 is kind 98, whose image is "-". The scan resumes in state 46, the
         // same state the '-' branch of jjMoveStringLiteralDfa0_0 continues from.
         if ((active1 & 0x400000000L) != 0L)
            return 46;
         // A one-character prefix of any of these literals is also accepted as kind 101, so that
         // kind is recorded and jjmatchedPos keeps the 0 that getNextToken set. Example: "A"
         // followed by end of input leaves ACCESS, AGENT-CAPABILITIES, AUGMENTS and APPLICATION
         // active. Bit 22 of active0 is in this mask, so the token comes out as kind 101 with a
         // one-letter image.
         if ((active0 & 0xc26d9dfaefef8ec0L) != 0L || (active1 & 0x1e004fdL) != 0L)
         {
            jjmatchedKind = 101;
            return 53;
         }
         // These groups also record kind 101, but they resume in particular states (29, 67, 11, 94
         // or 42). Besides extending kind 101, each of those states watches for one specific next
         // letter that leads into a chain of NFA states ending in a kind with no fixed image.
         if ((active0 & 0x20400000000L) != 0L)
         {
            jjmatchedKind = 101;
            return 29;
         }
         if ((active0 & 0x3812400000004000L) != 0L)
         {
            jjmatchedKind = 101;
            return 67;
         }
         if ((active0 & 0x1000L) != 0L || (active1 & 0x200L) != 0L)
         {
            jjmatchedKind = 101;
            return 11;
         }
         // Bit 17 of active1 is kind 81, "::=". A ':' not followed by the rest of that literal is
         // recorded as the one-character kind 4. Returning -1 gives the NFA no state, so the match
         // stays one character long.
         if ((active1 & 0x20000L) != 0L)
         {
            jjmatchedKind = 4;
            return -1;
         }
         if ((active0 & 0x80000010100000L) != 0L || (active1 & 0x102L) != 0L)
         {
            jjmatchedKind = 101;
            return 94;
         }
         if ((active0 & 0x200100000100L) != 0L)
         {
            jjmatchedKind = 101;
            return 42;
         }
         // No group applies, so jjMoveNfa_0 receives -1, processes no state, and whatever
         // jjmatchedKind already holds stands.
         return -1;
      // From here on, each group also sets jjmatchedPos to pos, because a kind 101 match now spans
      // indices 0..pos rather than a single character.
      case 1:
         if ((active0 & 0x20400000000L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 1;
            return 28;
         }
         if ((active0 & 0x1000L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 1;
            return 3;
         }
         if ((active0 & 0xc26fbdfbffffcfc0L) != 0L || (active1 & 0x1e007ffL) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 1;
            return 53;
         }
         if ((active0 & 0x80000000000000L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 1;
            return 93;
         }
         if ((active0 & 0x3810400000000000L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 1;
            return 82;
         }
         // A pending "::=" prefix falls back to kind 4 at index 0 only when nothing was recorded
         // beyond index 0. A match recorded further on would be longer and must win.
         if ((active1 & 0x20000L) != 0L && jjmatchedPos == 0)
         {
            jjmatchedKind = 4;
            jjmatchedPos = 0;
         }
         return -1;
      case 2:
         // The resume state for a group moves one link per position. For mask 0x3810400000000000
         // it is 67, 82, 81, 80, 68 and then 115 at positions 0 to 5, the same chain that state 67
         // walks one letter at a time inside jjMoveNfa_0.
         if ((active0 & 0x1000L) != 0L)
         {
            // This guard protects a literal completed exactly at index 2.
            // jjMoveStringLiteralDfa2_0 records kind 25 ("MIN") or 24 ("MAX") at position 2 before
            // going on, and kind 101 of the same length must not replace that lower kind.
            if (jjmatchedPos != 2)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 2;
            }
            // Bit 12 is kind 12, "BITS". When "BIT" is not followed by the final letter, state 114
            // takes over. It extends kind 101 on name characters, or, on a character in mask
            // 0x100000200, enters states 4 and 10, the start of the letter chain that ends in kind
            // 13.
            return 114;
         }
         // Bits 21, 23, 24 and 25 are MAX-ACCESS, MIN-ACCESS, MAX and MIN, and bit 10 of active1
         // is END. Trace for "MIN" then end of input: the 'N' step records kind 25 at 2, the next
         // read fails, this function is called with pos 2, this group matches, and 53 is returned
         // without touching jjmatchedKind, so the token stays kind 25.
         if ((active0 & 0x3a00000L) != 0L || (active1 & 0x400L) != 0L)
            return 53;
         if ((active0 & 0x80000000000000L) != 0L)
         {
            if (jjmatchedPos != 2)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 2;
            }
            // Bit 55 is kind 55, "SEQUENCE". Its resume state moves 93, 92, 91, 90, 89, 85 and
            // finally 116 across positions 1 to 7, following the NFA chain that state 94 starts.
            return 92;
         }
         if ((active0 & 0x3810400000000000L) != 0L)
         {
            if (jjmatchedPos != 2)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 2;
            }
            return 81;
         }
         if ((active0 & 0xc26fbffffc5fcfc0L) != 0L || (active1 & 0x1e003ffL) != 0L)
         {
            if (jjmatchedPos != 2)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 2;
            }
            return 53;
         }
         // As at position 1, the fallback to kind 4 for a ':' prefix applies only while the
         // recorded match still ends at index 0.
         if ((active1 & 0x20000L) != 0L && jjmatchedPos == 0)
         {
            jjmatchedKind = 4;
            jjmatchedPos = 0;
         }
         return -1;
      case 3:
         if ((active0 & 0x3810400000000000L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 3;
            return 80;
         }
         if ((active0 & 0x1000L) != 0L || (active1 & 0x12L) != 0L)
            return 53;
         if ((active0 & 0x80000000000000L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 3;
            return 91;
         }
         // Unlike positions 2, 4, 5 and 6, positions 3 and 7 to 16 set jjmatchedKind and
         // jjmatchedPos without checking jjmatchedPos first.
         if ((active0 & 0xc26fbffffcffcfc0L) != 0L || (active1 & 0x1e003edL) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 3;
            return 53;
         }
         return -1;
      case 4:
         if ((active0 & 0x80000000000000L) != 0L)
         {
            // The jjmatchedPos guard has the same purpose as at position 2. At index 4,
            // jjMoveStringLiteralDfa4_0 can record kind 18 ("Gauge") before continuing toward
            // "Gauge32", and kind 101 must not replace it at the same length.
            if (jjmatchedPos != 4)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 4;
            }
            return 90;
         }
         if ((active0 & 0x426fbfff7cf9cfc0L) != 0L || (active1 & 0x1e001ccL) != 0L)
         {
            if (jjmatchedPos != 4)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 4;
            }
            return 53;
         }
         if ((active0 & 0x8000000080060000L) != 0L || (active1 & 0x221L) != 0L)
            return 53;
         if ((active0 & 0x3810400000000000L) != 0L)
         {
            if (jjmatchedPos != 4)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 4;
            }
            return 68;
         }
         return -1;
      case 5:
         if ((active0 & 0x80000000000000L) != 0L)
         {
            // At index 5, jjMoveStringLiteralDfa5_0 may already have recorded kind 71 ("MODULE")
            // or 61 ("OBJECT"). The guard keeps those lower kinds over kind 101 of the same
            // length.
            if (jjmatchedPos != 5)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 5;
            }
            return 89;
         }
         if ((active0 & 0x200840000504000L) != 0L || (active1 & 0x1c0L) != 0L)
            return 53;
         if ((active0 & 0x406f3bff7cab8fc0L) != 0L || (active1 & 0x1e0000cL) != 0L)
         {
            if (jjmatchedPos != 5)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 5;
            }
            return 53;
         }
         // After "OBJECT" (kind 61, recorded at position 5 by jjMoveStringLiteralDfa5_0), state
         // 115 either extends to kind 101 or, on a character in mask 0x100000200, moves to states
         // 69 and 79. From there a further chain ends in kind 58.
         if ((active0 & 0x3810400000000000L) != 0L)
            return 115;
         return -1;
      case 6:
         if ((active0 & 0x10400800000b0c00L) != 0L)
            return 53;
         if ((active0 & 0x80000000000000L) != 0L)
         {
            // At index 6, kind 19 ("Counter") may have been recorded by jjMoveStringLiteralDfa6_0
            // while "Counter32" or "Counter64" is still possible, so the same guard applies.
            if (jjmatchedPos != 6)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 6;
            }
            return 85;
         }
         if ((active0 & 0x483ff3ff7ca083c0L) != 0L || (active1 & 0x1e0004cL) != 0L)
         {
            if (jjmatchedPos != 6)
            {
               jjmatchedKind = 101;
               jjmatchedPos = 6;
            }
            return 53;
         }
         return -1;
      case 7:
         // This group is bit 55, "SEQUENCE", complete at index 7. It resumes in state 116, the
         // state jjMoveStringLiteralDfa7_0 also uses when that literal completes, from which
         // states 86 and 88 lead on to kind 56.
         if ((active0 & 0x80000000000000L) != 0L)
            return 116;
         if ((active0 & 0x4817f3ff4ca08fc0L) != 0L || (active1 & 0x1e00048L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 7;
            return 53;
         }
         if ((active0 & 0x28000030000000L) != 0L || (active1 & 4L) != 0L)
            return 53;
         return -1;
      case 8:
         // From position 8 onward, the groups returning 53 without a kind are literals that can
         // still be extended. Their prefix is accepted as kind 101 only through the following
         // group.
         if ((active0 & 0x120500008d40L) != 0L || (active1 & 0x400000L) != 0L)
            return 53;
         if ((active0 & 0x4817e1fa4ca00280L) != 0L || (active1 & 0x1a00048L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 8;
            return 53;
         }
         return -1;
      case 9:
         if ((active0 & 0x200a00200L) != 0L || (active1 & 0x1800000L) != 0L)
            return 53;
         if ((active0 & 0x4817e1f84c000080L) != 0L || (active1 & 0x200048L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 9;
            return 53;
         }
         return -1;
      case 10:
         if ((active0 & 0x10000800000000L) != 0L || (active1 & 0x200008L) != 0L)
            return 53;
         if ((active0 & 0x4807e1f04c000080L) != 0L || (active1 & 0x40L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 10;
            return 53;
         }
         return -1;
      case 11:
         if ((active0 & 0x4807010000000000L) != 0L)
            return 53;
         if ((active0 & 0xe0f04c000080L) != 0L || (active1 & 0x40L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 11;
            return 53;
         }
         return -1;
      case 12:
         if ((active0 & 0xe0b04c000080L) != 0L || (active1 & 0x40L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 12;
            return 53;
         }
         if ((active0 & 0x4000000000L) != 0L)
            return 53;
         return -1;
      case 13:
         if ((active0 & 0xe0b04c000000L) != 0L || (active1 & 0x40L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 13;
            return 53;
         }
         if ((active0 & 0x80L) != 0L)
            return 53;
         return -1;
      case 14:
         if ((active0 & 0xc00008000000L) != 0L)
            return 53;
         if ((active0 & 0x20b044000000L) != 0L || (active1 & 0x40L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 14;
            return 53;
         }
         return -1;
      case 15:
         if ((active0 & 0x8000000000L) != 0L)
            return 53;
         if ((active0 & 0x203044000000L) != 0L || (active1 & 0x40L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 15;
            return 53;
         }
         return -1;
      case 16:
         if ((active0 & 0x202004000000L) != 0L)
         {
            jjmatchedKind = 101;
            jjmatchedPos = 16;
            return 53;
         }
         if ((active0 & 0x1040000000L) != 0L || (active1 & 0x40L) != 0L)
            return 53;
         return -1;
      // jjMoveStringLiteralDfa17_0, the deepest step, passes at most 16. Any other pos resumes
      // nowhere and records nothing.
      default :
         return -1;
   }
}
private static final int jjStartNfa_0(int pos, long active0, long active1)
{
   // pos is the index of the last character the literal matcher accepted. curChar has already been
   // read and sits at pos + 1, which is where the NFA starts counting.
   return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1), pos + 1);
}
/**
 * Used where the completed literal is not extended by anything, so no further character is read.
 * The return value is the number of characters consumed; since it equals jjmatchedPos + 1,
 * getNextToken backs up nothing.
 */
private static final int jjStopAtPos(int pos, int kind)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   return pos + 1;
}
/**
 * Records kind at pos, then reads one more character so jjMoveNfa_0 can try to extend the match
 * from state; a longer match found there overwrites jjmatchedKind and jjmatchedPos. At end of
 * input the read fails, pos + 1 is returned, and the literal stays in place. Example: "END"
 * completes at index 2, and if state 53 accepts the next character, kind 101 is recorded at index
 * 3 instead.
 */
private static final int jjStartNfaWithStates_0(int pos, int kind, int state)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) { return pos + 1; }
   return jjMoveNfa_0(state, pos + 1);
}
/**
 * Dispatches on the first character of a token. Single-character literals that nothing longer
 * begins with end at once. Characters that begin longer literals pass the bit sets of every
 * literal with that first character. Example: 'B' passes bit 12 of the first set (kind 12, "BITS")
 * and bit 9 of the second set (kind 73, "BEGIN").
 */
private static final int jjMoveStringLiteralDfa0_0()
{
   switch(curChar)
   {
      case 40:
         // Kind 93 is "(". The other jjStopAtPos cases here map the same way to the
         // single-character images ")", ",", ";", "{", "|" and "}".
         return jjStopAtPos(0, 93);
      case 41:
         return jjStopAtPos(0, 95);
      case 44:
         return jjStopAtPos(0, 92);
      case 45:
         // '-' is kind 98 on its own but may begin a longer match. It is recorded first, and the
         // NFA goes on from state 46, which on a second '-' enters states 47, 48 and 50
         // (jjnextStates 12..14) toward kind 90.
         return jjStartNfaWithStates_0(0, 98, 46);
      case 46:
         // '.' alone is kind 100 and is recorded before looking ahead; 34359738368 is bit 35 of
         // the second set, kind 99 (".."). Trace ".x": the next step finds no continuation,
         // jjStopStringLiteralDfa_0 returns -1, and jjMoveNfa_0 returns 2. getNextToken then backs
         // up 2 - 0 - 1 = 1 character, so 'x' starts the next token.
         jjmatchedKind = 100;
         return jjMoveStringLiteralDfa1_0(0L, 34359738368L);
      case 58:
         // 131072 is bit 17 of the second set, kind 81 ("::="). Nothing is recorded yet, so a lone
         // ':' relies on jjStopStringLiteralDfa_0, which falls back to kind 4.
         return jjMoveStringLiteralDfa1_0(0L, 131072L);
      case 59:
         return jjStopAtPos(0, 91);
      case 65:
         // Each pair of numbers is the set of literals whose image begins with this letter.
         // Example: 'A' passes bits 22 and 26 (ACCESS, AGENT-CAPABILITIES) and, in the second set,
         // bits 2 and 21 (AUGMENTS, APPLICATION).
         return jjMoveStringLiteralDfa1_0(71303168L, 2097156L);
      case 66:
         return jjMoveStringLiteralDfa1_0(4096L, 512L);
      case 67:
         return jjMoveStringLiteralDfa1_0(145241089056967680L, 0L);
      case 68:
         return jjMoveStringLiteralDfa1_0(4611690450833637376L, 8L);
      case 69:
         return jjMoveStringLiteralDfa1_0(8589934592L, 1024L);
      case 70:
         return jjMoveStringLiteralDfa1_0(0L, 16L);
      case 71:
         return jjMoveStringLiteralDfa1_0(2147876864L, 0L);
      case 73:
         return jjMoveStringLiteralDfa1_0(27030394394214464L, 1L);
      case 76:
         return jjMoveStringLiteralDfa1_0(281474976710656L, 0L);
      case 77:
         return jjMoveStringLiteralDfa1_0(141287304986624L, 224L);
      case 78:
         return jjMoveStringLiteralDfa1_0(481036337280L, 8388608L);
      case 79:
         return jjMoveStringLiteralDfa1_0(4040362184448950272L, 0L);
      case 80:
         return jjMoveStringLiteralDfa1_0(134217728L, 0L);
      case 82:
         return jjMoveStringLiteralDfa1_0(2269391999729664L, 0L);
      case 83:
         return jjMoveStringLiteralDfa1_0(36028797288448000L, 258L);
      case 84:
         return jjMoveStringLiteralDfa1_0(35188667056384L, 0L);
      case 85:
         // The negative first argument has bit 63 set, which is kind 63 ("UNITS"), together with
         // lower bits for the other literals beginning with this letter.
         return jjMoveStringLiteralDfa1_0(-9223372036854775296L, 20971520L);
      case 86:
         return jjMoveStringLiteralDfa1_0(2216203124736L, 0L);
      case 87:
         return jjMoveStringLiteralDfa1_0(1099511627776L, 0L);
      case 123:
         return jjStopAtPos(0, 96);
      case 124:
         return jjStopAtPos(0, 94);
      case 125:
         return jjStopAtPos(0, 97);
      default :
         // A first character that starts no literal goes straight to the NFA at its start state 2,
         // position 0, with curChar still holding that character.
         return jjMoveNfa_0(2, 0);
   }
}
/**
 * Reads the character at index 1 and passes, beside the first-character sets, the sets of literals
 * whose second character matches; the next step intersects the two. At end of input, the
 * candidates of index 0 go to jjStopStringLiteralDfa_0 and 1 character counts as consumed.
 */
private static final int jjMoveStringLiteralDfa1_0(long active0, long active1)
{
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) { jjStopStringLiteralDfa_0(0, active0, active1); return 1; }
   switch(curChar)
   {
      case 46:
         // Completes ".." (kind 99) only if the first character was '.', since only that branch
         // set bit 35. For any other first character, break hands the input to the NFA.
         if ((active1 & 0x800000000L) != 0L)
            return jjStopAtPos(1, 99);
         break;
      case 58:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 131072L);
      case 65:
         return jjMoveStringLiteralDfa2_0(active0, 284240954523648L, active1, 32L);
      case 66:
         return jjMoveStringLiteralDfa2_0(active0, 4039799234495512576L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa2_0(active0, 4194304L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa2_0(active0, 38337805797031936L, active1, 520L);
      case 71:
         return jjMoveStringLiteralDfa2_0(active0, 67108864L, active1, 0L);
      case 72:
         return jjMoveStringLiteralDfa2_0(active0, 144115188075855872L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa2_0(active0, 4611686018469335040L, active1, 16777218L);
      case 77:
         return jjMoveStringLiteralDfa2_0(active0, 27030393857245184L, active1, 0L);
      case 78:
         return jjMoveStringLiteralDfa2_0(active0, -9223372027727904768L, active1, 4195329L);
      case 79:
         return jjMoveStringLiteralDfa2_0(active0, 1267118431535104L, active1, 192L);
      case 80:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 2097152L);
      case 82:
         return jjMoveStringLiteralDfa2_0(active0, 564057115459584L, active1, 16L);
      case 84:
         return jjMoveStringLiteralDfa2_0(active0, 1048576L, active1, 0L);
      case 85:
         return jjMoveStringLiteralDfa2_0(active0, 268435456L, active1, 4L);
      case 89:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 256L);
      case 97:
         return jjMoveStringLiteralDfa2_0(active0, 393216L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa2_0(active0, 128L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa2_0(active0, 256L, active1, 0L);
      case 110:
         return jjMoveStringLiteralDfa2_0(active0, 33280L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa2_0(active0, 527360L, active1, 0L);
      case 112:
         return jjMoveStringLiteralDfa2_0(active0, 16448L, active1, 0L);
      case 115:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 8388608L);
      default :
         break;
   }
   // No case applied, so the NFA resumes with the candidates of index 0 and takes curChar, the
   // unmatched index-1 character, as its first input.
   return jjStartNfa_0(0, active0, active1);
}
/**
 * Every step from here through jjMoveStringLiteralDfa17_0 has the same shape. old0/old1 are the
 * candidates consistent through the previous index, and active0/active1 are the literals whose
 * character at that index is the one just read; their intersection is the new candidate set. If it
 * is empty, the NFA takes over from the older set. Otherwise one more character is read, and a
 * literal completes, the chain continues, or the NFA takes over.
 */
private static final int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1)
{
   // Example: after 'B', a second character 'O' passes a set holding neither bit 12 nor bit 9 of
   // the second word. The intersection is zero, and the NFA continues from index 0's candidates,
   // through state 11, with 'O' as its input.
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(0, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      // End of input after index 1. jjStopStringLiteralDfa_0 may still record kind 101 for the two
      // characters, and 2 characters count as consumed.
      jjStopStringLiteralDfa_0(1, active0, active1);
      return 2;
   }
   switch(curChar)
   {
      case 61:
         // Trace "::=": the first ':' passes bit 17, the second ':' keeps it, and '=' here
         // completes kind 81 at position 2 through jjStopAtPos, so nothing further is read.
         if ((active1 & 0x20000L) != 0L)
            return jjStopAtPos(2, 81);
         break;
      case 65:
         return jjMoveStringLiteralDfa3_0(active0, 4296015936L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa3_0(active0, 541065216L, active1, 32L);
      case 68:
         // 'D' at index 2 completes "END" (kind 74, bit 10 of the second set), and the NFA goes on
         // from state 53, where a longer kind 101 match may still replace it. If END is not a
         // candidate, the 'D' is passed to the remaining literals.
         if ((active1 & 0x400L) != 0L)
            return jjStartNfaWithStates_0(2, 74, 53);
         return jjMoveStringLiteralDfa3_0(active0, 140737488355328L, active1, 193L);
      case 69:
         return jjMoveStringLiteralDfa3_0(active0, 1140850688L, active1, 0L);
      case 70:
         return jjMoveStringLiteralDfa3_0(active0, 22024592293888L, active1, 0L);
      case 71:
         return jjMoveStringLiteralDfa3_0(active0, 562949953421312L, active1, 516L);
      case 73:
         return jjMoveStringLiteralDfa3_0(active0, -9223370937343148032L, active1, 4194304L);
      case 74:
         return jjMoveStringLiteralDfa3_0(active0, 4039799234495512576L, active1, 0L);
      case 78:
         // 'N' at index 2 completes "MIN" (kind 25), but "MIN-ACCESS" (kind 23) is still possible.
         // The kind is recorded and scanning continues rather than stopping, and if a later step
         // fails, getNextToken keeps this match at position 2.
         if ((active0 & 0x2000000L) != 0L)
         {
            jjmatchedKind = 25;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 1126449671045120L, active1, 256L);
      case 79:
         return jjMoveStringLiteralDfa3_0(active0, 144115190357557248L, active1, 16L);
      case 80:
         return jjMoveStringLiteralDfa3_0(active0, 27030394125680640L, active1, 2097152L);
      case 81:
         return jjMoveStringLiteralDfa3_0(active0, 36028797018963968L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa3_0(active0, 2216203124736L, active1, 0L);
      case 83:
         return jjMoveStringLiteralDfa3_0(active0, 4611967493404098560L, active1, 8L);
      case 84:
         return jjMoveStringLiteralDfa3_0(active0, 489626341376L, active1, 0L);
      case 86:
         return jjMoveStringLiteralDfa3_0(active0, 2251799813685248L, active1, 0L);
      case 88:
         // Same pattern for "MAX" (kind 24): it is recorded at position 2 while "MAX-ACCESS" (kind
         // 21) may still follow.
         if ((active0 & 0x1000000L) != 0L)
         {
            jjmatchedKind = 24;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 35184374185984L, active1, 0L);
      case 90:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 2L);
      case 97:
         return jjMoveStringLiteralDfa3_0(active0, 16384L, active1, 8388608L);
      case 109:
         return jjMoveStringLiteralDfa3_0(active0, 256L, active1, 0L);
      case 110:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 16777216L);
      case 115:
         return jjMoveStringLiteralDfa3_0(active0, 512L, active1, 0L);
      case 116:
         return jjMoveStringLiteralDfa3_0(active0, 32896L, active1, 0L);
      case 117:
         return jjMoveStringLiteralDfa3_0(active0, 920576L, active1, 0L);
      default :
         break;
   }
   // The index-2 character continues no candidate, so the NFA resumes with the candidates through
   // index 1.
   return jjStartNfa_0(1, active0, active1);
}
/**
 * Same shape as the previous step, one index further. It reads index 3 and, on end of input,
 * reports the candidates through index 2 and returns 3.
 */
private static final int jjMoveStringLiteralDfa3_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(1, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(2, active0, active1);
      return 3;
   }
   switch(curChar)
   {
      case 45:
         // The set passed for '-' at index 3 holds just bits 21 and 23, "MAX-ACCESS" and
         // "MIN-ACCESS". This is how a recorded "MAX" or "MIN" can still grow.
         return jjMoveStringLiteralDfa4_0(active0, 10485760L, active1, 0L);
      case 65:
         return jjMoveStringLiteralDfa4_0(active0, 562951027163136L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 8L);
      case 68:
         return jjMoveStringLiteralDfa4_0(active0, 549890031616L, active1, 0L);
      case 69:
         // 'E' at index 3 completes "SIZE" (bit 1 of the second set, kind 65) only if that literal
         // is still a candidate. Otherwise the 'E' continues the literals in the following set.
         if ((active1 & 2L) != 0L)
            return jjStartNfaWithStates_0(3, 65, 53);
         return jjMoveStringLiteralDfa4_0(active0, 4039816835275751424L, active1, 1L);
      case 73:
         return jjMoveStringLiteralDfa4_0(active0, 146369719488741376L, active1, 512L);
      case 76:
         return jjMoveStringLiteralDfa4_0(active0, 9015995884634112L, active1, 2097152L);
      case 77:
         if ((active1 & 0x10L) != 0L)
            return jjStartNfaWithStates_0(3, 68, 53);
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 4L);
      case 78:
         return jjMoveStringLiteralDfa4_0(active0, 67108864L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa4_0(active0, 18014398509481984L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa4_0(active0, 4611686022990790656L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 32L);
      case 83:
         // 'S' at index 3 completes "BITS" (kind 12) if it is still a candidate. No other
         // candidate takes 'S' at this place, so otherwise break hands off to the NFA.
         if ((active0 & 0x1000L) != 0L)
            return jjStartNfaWithStates_0(3, 12, 53);
         break;
      case 84:
         return jjMoveStringLiteralDfa4_0(active0, -9221928378086457344L, active1, 256L);
      case 85:
         return jjMoveStringLiteralDfa4_0(active0, 36169536654802944L, active1, 192L);
      case 86:
         return jjMoveStringLiteralDfa4_0(active0, 4398046511104L, active1, 4194304L);
      case 100:
         return jjMoveStringLiteralDfa4_0(active0, 64L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa4_0(active0, 33024L, active1, 0L);
      case 103:
         return jjMoveStringLiteralDfa4_0(active0, 393216L, active1, 0L);
      case 105:
         return jjMoveStringLiteralDfa4_0(active0, 512L, active1, 0L);
      case 110:
         return jjMoveStringLiteralDfa4_0(active0, 527360L, active1, 0L);
      case 112:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 8388608L);
      case 113:
         return jjMoveStringLiteralDfa4_0(active0, 16384L, active1, 0L);
      case 116:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 16777216L);
      case 119:
         return jjMoveStringLiteralDfa4_0(active0, 128L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(2, active0, active1);
}
/**
 * Reads index 4; the candidates are narrowed and either complete, continue or fall back to the NFA
 * exactly as in the earlier steps.
 */
private static final int jjMoveStringLiteralDfa4_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(2, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(3, active0, active1);
      return 4;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa5_0(active0, 281479271677952L, active1, 0L);
      case 65:
         return jjMoveStringLiteralDfa5_0(active0, 1133063922778112L, active1, 8388864L);
      case 67:
         return jjMoveStringLiteralDfa5_0(active0, 4183914422571368448L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa5_0(active0, 36029896530591744L, active1, 4194308L);
      case 70:
         return jjMoveStringLiteralDfa5_0(active0, 481036337152L, active1, 0L);
      case 71:
         return jjMoveStringLiteralDfa5_0(active0, 65536L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa5_0(active0, 9015995347763200L, active1, 2097152L);
      case 76:
         return jjMoveStringLiteralDfa5_0(active0, 4611826755915743232L, active1, 192L);
      case 78:
         // The completions at index 4 are "BEGIN" (73), "MACRO" (69), "GROUP" (31), "UNITS" (63)
         // and "INDEX" (64). Each resumes the NFA from state 53, so a longer kind 101 match can
         // still win.
         if ((active1 & 0x200L) != 0L)
            return jjStartNfaWithStates_0(4, 73, 53);
         return jjMoveStringLiteralDfa5_0(active0, 562984313159680L, active1, 0L);
      case 79:
         if ((active1 & 0x20L) != 0L)
            return jjStartNfaWithStates_0(4, 69, 53);
         return jjMoveStringLiteralDfa5_0(active0, 268435456L, active1, 0L);
      case 80:
         if ((active0 & 0x80000000L) != 0L)
            return jjStartNfaWithStates_0(4, 31, 53);
         break;
      case 82:
         return jjMoveStringLiteralDfa5_0(active0, 18031999285460992L, active1, 8L);
      case 83:
         if ((active0 & 0x8000000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 63, 53);
         return jjMoveStringLiteralDfa5_0(active0, 2251799817879552L, active1, 0L);
      case 84:
         return jjMoveStringLiteralDfa5_0(active0, 1140850944L, active1, 0L);
      case 85:
         return jjMoveStringLiteralDfa5_0(active0, 35185044226048L, active1, 0L);
      case 88:
         if ((active1 & 1L) != 0L)
            return jjStartNfaWithStates_0(4, 64, 53);
         break;
      case 100:
         return jjMoveStringLiteralDfa5_0(active0, 64L, active1, 0L);
      case 101:
         // 'e' at index 4 completes "Gauge" (kind 18) while "Gauge32" (kind 17, bit 17 = 131072,
         // passed on here) may still follow. The kind is recorded and the chain continues.
         if ((active0 & 0x40000L) != 0L)
         {
            jjmatchedKind = 18;
            jjmatchedPos = 4;
         }
         return jjMoveStringLiteralDfa5_0(active0, 131072L, active1, 16777216L);
      case 103:
         return jjMoveStringLiteralDfa5_0(active0, 33280L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa5_0(active0, 128L, active1, 0L);
      case 116:
         return jjMoveStringLiteralDfa5_0(active0, 527360L, active1, 0L);
      case 117:
         return jjMoveStringLiteralDfa5_0(active0, 16384L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(3, active0, active1);
}
/**
 * Reads index 5. The completions here include "CHOICE", "STATUS", "ACCESS", "DEFVAL", "SYNTAX" and
 * "Opaque", each followed by state 53.
 */
private static final int jjMoveStringLiteralDfa5_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(3, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(4, active0, active1);
      return 5;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa6_0(active0, 1099578736640L, active1, 0L);
      case 51:
         return jjMoveStringLiteralDfa6_0(active0, 131072L, active1, 0L);
      case 65:
         return jjMoveStringLiteralDfa6_0(active0, 4611721202799476736L, active1, 0L);
      case 66:
         return jjMoveStringLiteralDfa6_0(active0, 17179869184L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa6_0(active0, 10133099306287104L, active1, 2097152L);
      case 68:
         return jjMoveStringLiteralDfa6_0(active0, 536870912L, active1, 0L);
      case 69:
         if ((active0 & 0x200000000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 57, 53);
         // 'E' at index 5 completes "MODULE" (kind 71), but bit 6 of the second set (64,
         // "MODULE-COMPLIANCE") and "MODULE-IDENTITY" remain candidates. The match is recorded,
         // and scanning goes on to index 6.
         if ((active1 & 0x80L) != 0L)
         {
            jjmatchedKind = 71;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 167125767487488L, active1, 64L);
      case 73:
         return jjMoveStringLiteralDfa6_0(active0, 2815266236923904L, active1, 8L);
      case 76:
         if ((active0 & 0x40000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 42, 53);
         break;
      case 78:
         return jjMoveStringLiteralDfa6_0(active0, 36028797018963968L, active1, 4L);
      case 80:
         return jjMoveStringLiteralDfa6_0(active0, 8589934592L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa6_0(active0, 268435456L, active1, 4194304L);
      case 83:
         if ((active0 & 0x100000L) != 0L)
            return jjStartNfaWithStates_0(5, 20, 53);
         if ((active0 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(5, 22, 53);
         break;
      case 84:
         // 'T' at index 5 completes "OBJECT" (kind 61) while longer literals starting with that
         // word stay candidates. The same record-and-continue pattern as for "MODULE" applies.
         if ((active0 & 0x2000000000000000L) != 0L)
         {
            jjmatchedKind = 61;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 1751973376865337344L, active1, 0L);
      case 85:
         return jjMoveStringLiteralDfa6_0(active0, 281474976710656L, active1, 0L);
      case 88:
         if ((active1 & 0x100L) != 0L)
            return jjStartNfaWithStates_0(5, 72, 53);
         break;
      case 100:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 8388608L);
      case 101:
         if ((active0 & 0x4000L) != 0L)
            return jjStartNfaWithStates_0(5, 14, 53);
         return jjMoveStringLiteralDfa6_0(active0, 560128L, active1, 0L);
      case 103:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 16777216L);
      case 105:
         return jjMoveStringLiteralDfa6_0(active0, 256L, active1, 0L);
      case 110:
         return jjMoveStringLiteralDfa6_0(active0, 512L, active1, 0L);
      case 114:
         return jjMoveStringLiteralDfa6_0(active0, 192L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(4, active0, active1);
}
/**
 * Reads index 6. Completions here include "Gauge32" (17), "IMPLIED" (43), "INTEGER" (16),
 * "IMPORTS" (54) and "OBJECTS" (60).
 */
private static final int jjMoveStringLiteralDfa6_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(4, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(5, active0, active1);
      return 6;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa7_0(active0, 581175458163326976L, active1, 64L);
      case 50:
         if ((active0 & 0x20000L) != 0L)
            return jjStartNfaWithStates_0(6, 17, 53);
         break;
      case 65:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 2097152L);
      case 67:
         return jjMoveStringLiteralDfa7_0(active0, 36029278132895744L, active1, 0L);
      case 68:
         if ((active0 & 0x80000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 43, 53);
         break;
      case 69:
         return jjMoveStringLiteralDfa7_0(active0, 536870912L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa7_0(active0, 9009398277996544L, active1, 0L);
      case 76:
         return jjMoveStringLiteralDfa7_0(active0, 35201551958016L, active1, 0L);
      case 78:
         return jjMoveStringLiteralDfa7_0(active0, 17592186044416L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa7_0(active0, 2252350643240960L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa7_0(active0, 281474976710656L, active1, 8L);
      case 82:
         if ((active0 & 0x10000L) != 0L)
            return jjStartNfaWithStates_0(6, 16, 53);
         return jjMoveStringLiteralDfa7_0(active0, 8589934592L, active1, 0L);
      case 83:
         if ((active0 & 0x40000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 54, 53);
         if ((active0 & 0x1000000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 60, 53);
         return jjMoveStringLiteralDfa7_0(active0, 1099511627776L, active1, 4194304L);
      case 84:
         return jjMoveStringLiteralDfa7_0(active0, 1125934669234176L, active1, 4L);
      case 89:
         return jjMoveStringLiteralDfa7_0(active0, 4611686022722355200L, active1, 0L);
      case 90:
         return jjMoveStringLiteralDfa7_0(active0, 562949953421312L, active1, 0L);
      case 99:
         return jjMoveStringLiteralDfa7_0(active0, 256L, active1, 0L);
      case 100:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 8388608L);
      case 101:
         return jjMoveStringLiteralDfa7_0(active0, 576L, active1, 16777216L);
      case 107:
         return jjMoveStringLiteralDfa7_0(active0, 128L, active1, 0L);
      case 114:
         // 'r' at index 6 completes "Counter" (kind 19). 35840 keeps bits 10, 11 and 15,
         // "Counter32", "Counter64" and "Integer32", as candidates for the next character.
         if ((active0 & 0x80000L) != 0L)
         {
            jjmatchedKind = 19;
            jjmatchedPos = 6;
         }
         return jjMoveStringLiteralDfa7_0(active0, 35840L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(5, active0, active1);
}
/**
 * Reads index 7. Completions include "SUPPORTS" (28), "INCLUDES" (29), "AUGMENTS" (66), "REVISION"
 * (51) and "IMPLICIT" (53).
 */
private static final int jjMoveStringLiteralDfa7_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(5, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(6, active0, active1);
      return 7;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa8_0(active0, 4612847102840537088L, active1, 0L);
      case 51:
         return jjMoveStringLiteralDfa8_0(active0, 33792L, active1, 0L);
      case 54:
         return jjMoveStringLiteralDfa8_0(active0, 2048L, active1, 0L);
      case 65:
         return jjMoveStringLiteralDfa8_0(active0, 563431056867456L, active1, 4194304L);
      case 67:
         return jjMoveStringLiteralDfa8_0(active0, 17592186044416L, active1, 64L);
      case 68:
         return jjMoveStringLiteralDfa8_0(active0, 281474976710656L, active1, 0L);
      case 69:
         // 'E' at index 7 completes "SEQUENCE" (kind 55), and unlike other completions it resumes
         // in state 116. Besides extending kind 101, state 116 can pass through states 86 and 88
         // to kind 56.
         if ((active0 & 0x80000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 55, 116);
         return jjMoveStringLiteralDfa8_0(active0, 17190354944L, active1, 0L);
      case 71:
         return jjMoveStringLiteralDfa8_0(active0, 576460752303423488L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa8_0(active0, 211149182205952L, active1, 0L);
      case 78:
         if ((active0 & 0x8000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 51, 53);
         return jjMoveStringLiteralDfa8_0(active0, 1073741824L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa8_0(active0, 2199023255552L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa8_0(active0, 4294967296L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa8_0(active0, 549755813888L, active1, 0L);
      case 83:
         if ((active0 & 0x10000000L) != 0L)
            return jjStartNfaWithStates_0(7, 28, 53);
         if ((active0 & 0x20000000L) != 0L)
            return jjStartNfaWithStates_0(7, 29, 53);
         if ((active1 & 4L) != 0L)
            return jjStartNfaWithStates_0(7, 66, 53);
         break;
      case 84:
         if ((active0 & 0x20000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 53, 53);
         return jjMoveStringLiteralDfa8_0(active0, 4503599627370496L, active1, 2097160L);
      case 89:
         return jjMoveStringLiteralDfa8_0(active0, 1099511627776L, active1, 0L);
      case 100:
         return jjMoveStringLiteralDfa8_0(active0, 512L, active1, 0L);
      case 107:
         return jjMoveStringLiteralDfa8_0(active0, 256L, active1, 0L);
      case 114:
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 25165824L);
      case 115:
         return jjMoveStringLiteralDfa8_0(active0, 64L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(6, active0, active1);
}
/**
 * Reads index 8. Completions include "Counter32" (10), "Integer32" (15), "Counter64" (11),
 * "TRAP-TYPE" (32), "REFERENCE" (44), "UNIVERSAL" (86), "VARIATION" (41) and "VARIABLES" (34).
 */
private static final int jjMoveStringLiteralDfa8_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(6, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(7, active0, active1);
      return 8;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa9_0(active0, 1073741824L, active1, 0L);
      case 50:
         if ((active0 & 0x400L) != 0L)
            return jjStartNfaWithStates_0(8, 10, 53);
         if ((active0 & 0x8000L) != 0L)
            return jjStartNfaWithStates_0(8, 15, 53);
         break;
      case 51:
         return jjMoveStringLiteralDfa9_0(active0, 512L, active1, 16777216L);
      case 52:
         if ((active0 & 0x800L) != 0L)
            return jjStartNfaWithStates_0(8, 11, 53);
         break;
      case 65:
         return jjMoveStringLiteralDfa9_0(active0, 281474976710656L, active1, 0L);
      case 67:
         return jjMoveStringLiteralDfa9_0(active0, 35184372088832L, active1, 0L);
      case 68:
         return jjMoveStringLiteralDfa9_0(active0, 211106232532992L, active1, 0L);
      case 69:
         if ((active0 & 0x100000000L) != 0L)
            return jjStartNfaWithStates_0(8, 32, 53);
         if ((active0 & 0x100000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 44, 53);
         break;
      case 72:
         return jjMoveStringLiteralDfa9_0(active0, 4611686018427387904L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa9_0(active0, 1125899906842624L, active1, 2097160L);
      case 76:
         if ((active1 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(8, 86, 53);
         break;
      case 78:
         if ((active0 & 0x20000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 41, 53);
         return jjMoveStringLiteralDfa9_0(active0, 1099511627776L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa9_0(active0, 34359738368L, active1, 64L);
      case 80:
         return jjMoveStringLiteralDfa9_0(active0, 67108864L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa9_0(active0, 576460752437641216L, active1, 0L);
      case 83:
         if ((active0 & 0x400000000L) != 0L)
            return jjStartNfaWithStates_0(8, 34, 53);
         return jjMoveStringLiteralDfa9_0(active0, 8600420352L, active1, 0L);
      case 84:
         return jjMoveStringLiteralDfa9_0(active0, 563430989758464L, active1, 0L);
      case 89:
         return jjMoveStringLiteralDfa9_0(active0, 4504149383184384L, active1, 0L);
      case 100:
         return jjMoveStringLiteralDfa9_0(active0, 128L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 8388608L);
      case 115:
         // 's' at index 8 completes either "IpAddress" (kind 6) or "TimeTicks" (kind 8), whichever
         // is still a candidate. Both are nine characters long and end in the same letter.
         if ((active0 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(8, 6, 53);
         if ((active0 & 0x100L) != 0L)
            return jjStartNfaWithStates_0(8, 8, 53);
         break;
      default :
         break;
   }
   return jjStartNfa_0(7, active0, active1);
}
/**
 * Reads index 9. Completions include "Unsigned32" (9), "UInteger32" (88), "ENTERPRISE" (33),
 * "MAX-ACCESS" (21), "MIN-ACCESS" (23) and "NsapAddres" (87).
 */
private static final int jjMoveStringLiteralDfa9_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(7, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(8, active0, active1);
      return 9;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa10_0(active0, 549755813888L, active1, 0L);
      case 50:
         if ((active0 & 0x200L) != 0L)
            return jjStartNfaWithStates_0(9, 9, 53);
         if ((active1 & 0x1000000L) != 0L)
            return jjStartNfaWithStates_0(9, 88, 53);
         break;
      case 65:
         return jjMoveStringLiteralDfa10_0(active0, 67108864L, active1, 0L);
      case 69:
         if ((active0 & 0x200000000L) != 0L)
            return jjStartNfaWithStates_0(9, 33, 53);
         return jjMoveStringLiteralDfa10_0(active0, 211106366750720L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa10_0(active0, 4612249449417146368L, active1, 0L);
      case 77:
         return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 64L);
      case 78:
         return jjMoveStringLiteralDfa10_0(active0, 1125934266580992L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa10_0(active0, 576495936675512320L, active1, 2097160L);
      case 80:
         return jjMoveStringLiteralDfa10_0(active0, 4503599627370496L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa10_0(active0, 1073741824L, active1, 0L);
      case 83:
         // 'S' at index 9 completes "MAX-ACCESS" (kind 21) or "MIN-ACCESS" (kind 23). Either one
         // replaces the shorter "MAX" or "MIN" recorded at index 2, because a later match
         // overwrites jjmatchedKind and jjmatchedPos.
         if ((active0 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(9, 21, 53);
         if ((active0 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(9, 23, 53);
         break;
      case 84:
         return jjMoveStringLiteralDfa10_0(active0, 282574488338432L, active1, 0L);
      case 100:
         return jjMoveStringLiteralDfa10_0(active0, 128L, active1, 0L);
      case 115:
         if ((active1 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(9, 87, 53);
         break;
      default :
         break;
   }
   return jjStartNfa_0(8, active0, active1);
}
/**
 * Reads index 10. Completions include "OBJECT-TYPE" (52), "DESCRIPTION" (67), "APPLICATION" (85)
 * and "DEFINITIONS" (35).
 */
private static final int jjMoveStringLiteralDfa10_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(8, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(9, active0, active1);
      return 10;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa11_0(active0, 1099511627776L, active1, 0L);
      case 66:
         return jjMoveStringLiteralDfa11_0(active0, 67108864L, active1, 0L);
      case 69:
         if ((active0 & 0x10000000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 52, 53);
         return jjMoveStringLiteralDfa11_0(active0, 281476050452480L, active1, 0L);
      case 70:
         return jjMoveStringLiteralDfa11_0(active0, 1125899906842624L, active1, 0L);
      case 71:
         return jjMoveStringLiteralDfa11_0(active0, 549755813888L, active1, 0L);
      case 76:
         return jjMoveStringLiteralDfa11_0(active0, 134217728L, active1, 0L);
      case 78:
         if ((active1 & 8L) != 0L)
            return jjStartNfaWithStates_0(10, 67, 53);
         if ((active1 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(10, 85, 53);
         return jjMoveStringLiteralDfa11_0(active0, 4611932309032009728L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa11_0(active0, 563430989758464L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 64L);
      case 83:
         if ((active0 & 0x800000000L) != 0L)
            return jjStartNfaWithStates_0(10, 35, 53);
         break;
      case 85:
         return jjMoveStringLiteralDfa11_0(active0, 576460752303423488L, active1, 0L);
      case 114:
         return jjMoveStringLiteralDfa11_0(active0, 128L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(9, active0, active1);
}
/**
 * Reads index 11. Completions include "LAST-UPDATED" (48), "ORGANIZATION" (49), "CONTACT-INFO"
 * (50), "OBJECT-GROUP" (59), "DISPLAY-HINT" (62) and "WRITE-SYNTAX" (40).
 */
private static final int jjMoveStringLiteralDfa11_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(9, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(10, active0, active1);
      return 11;
   }
   switch(curChar)
   {
      case 68:
         if ((active0 & 0x1000000000000L) != 0L)
            return jjStartNfaWithStates_0(11, 48, 53);
         break;
      case 69:
         return jjMoveStringLiteralDfa12_0(active0, 134217728L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa12_0(active0, 67108864L, active1, 0L);
      case 76:
         return jjMoveStringLiteralDfa12_0(active0, 0L, active1, 64L);
      case 78:
         if ((active0 & 0x2000000000000L) != 0L)
            return jjStartNfaWithStates_0(11, 49, 53);
         return jjMoveStringLiteralDfa12_0(active0, 481036337152L, active1, 0L);
      case 79:
         if ((active0 & 0x4000000000000L) != 0L)
            return jjStartNfaWithStates_0(11, 50, 53);
         break;
      case 80:
         if ((active0 & 0x800000000000000L) != 0L)
            return jjStartNfaWithStates_0(11, 59, 53);
         break;
      case 81:
         return jjMoveStringLiteralDfa12_0(active0, 1073741824L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa12_0(active0, 549755813888L, active1, 0L);
      case 84:
         if ((active0 & 0x4000000000000000L) != 0L)
            return jjStartNfaWithStates_0(11, 62, 53);
         return jjMoveStringLiteralDfa12_0(active0, 211106232532992L, active1, 0L);
      case 86:
         return jjMoveStringLiteralDfa12_0(active0, 35184372088832L, active1, 0L);
      case 88:
         if ((active0 & 0x10000000000L) != 0L)
            return jjStartNfaWithStates_0(11, 40, 53);
         break;
      case 101:
         return jjMoveStringLiteralDfa12_0(active0, 128L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(10, active0, active1);
}
/**
 * Reads index 12. The only completion is "NOTIFICATIONS" (kind 38), on 'S'. The other candidates
 * continue to index 13.
 */
private static final int jjMoveStringLiteralDfa12_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(10, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(11, active0, active1);
      return 12;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa13_0(active0, 206158430208L, active1, 0L);
      case 65:
         return jjMoveStringLiteralDfa13_0(active0, 134217728L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa13_0(active0, 35184372088832L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa13_0(active0, 211106232532992L, active1, 64L);
      case 76:
         return jjMoveStringLiteralDfa13_0(active0, 67108864L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa13_0(active0, 549755813888L, active1, 0L);
      case 83:
         if ((active0 & 0x4000000000L) != 0L)
            return jjStartNfaWithStates_0(12, 38, 53);
         break;
      case 85:
         return jjMoveStringLiteralDfa13_0(active0, 1073741824L, active1, 0L);
      case 115:
         return jjMoveStringLiteralDfa13_0(active0, 128L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(11, active0, active1);
}
/**
 * Reads index 13. The only completion is "NetworkAddress" (kind 7) on 's'.
 */
private static final int jjMoveStringLiteralDfa13_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(11, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(12, active0, active1);
      return 13;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa14_0(active0, 0L, active1, 64L);
      case 71:
         return jjMoveStringLiteralDfa14_0(active0, 137438953472L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa14_0(active0, 1140850688L, active1, 0L);
      case 78:
         return jjMoveStringLiteralDfa14_0(active0, 35184372088832L, active1, 0L);
      case 83:
         return jjMoveStringLiteralDfa14_0(active0, 134217728L, active1, 0L);
      case 84:
         return jjMoveStringLiteralDfa14_0(active0, 211174952009728L, active1, 0L);
      case 85:
         return jjMoveStringLiteralDfa14_0(active0, 549755813888L, active1, 0L);
      case 115:
         if ((active0 & 0x80L) != 0L)
            return jjStartNfaWithStates_0(13, 7, 53);
         break;
      default :
         break;
   }
   return jjStartNfa_0(12, active0, active1);
}
/**
 * Reads index 14. It completes "PRODUCT-RELEASE" (27), "OBJECT-IDENTITY" (46) or "MODULE-IDENTITY"
 * (47); the last two share their final letter and are told apart by which bit is still active.
 */
private static final int jjMoveStringLiteralDfa14_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(12, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(13, active0, active1);
      return 14;
   }
   switch(curChar)
   {
      case 69:
         if ((active0 & 0x8000000L) != 0L)
            return jjStartNfaWithStates_0(14, 27, 53);
         break;
      case 78:
         return jjMoveStringLiteralDfa15_0(active0, 0L, active1, 64L);
      case 80:
         return jjMoveStringLiteralDfa15_0(active0, 549755813888L, active1, 0L);
      case 82:
         return jjMoveStringLiteralDfa15_0(active0, 138512695296L, active1, 0L);
      case 84:
         return jjMoveStringLiteralDfa15_0(active0, 35184439197696L, active1, 0L);
      case 89:
         if ((active0 & 0x400000000000L) != 0L)
            return jjStartNfaWithStates_0(14, 46, 53);
         if ((active0 & 0x800000000000L) != 0L)
            return jjStartNfaWithStates_0(14, 47, 53);
         return jjMoveStringLiteralDfa15_0(active0, 68719476736L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(13, active0, active1);
}
/**
 * Reads index 15. The only completion is "MANDATORY-GROUPS" (kind 39).
 */
private static final int jjMoveStringLiteralDfa15_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(13, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(14, active0, active1);
      return 15;
   }
   switch(curChar)
   {
      case 67:
         return jjMoveStringLiteralDfa16_0(active0, 0L, active1, 64L);
      case 69:
         return jjMoveStringLiteralDfa16_0(active0, 1073741824L, active1, 0L);
      case 73:
         return jjMoveStringLiteralDfa16_0(active0, 35184439197696L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa16_0(active0, 137438953472L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa16_0(active0, 68719476736L, active1, 0L);
      case 83:
         if ((active0 & 0x8000000000L) != 0L)
            return jjStartNfaWithStates_0(15, 39, 53);
         break;
      default :
         break;
   }
   return jjStartNfa_0(14, active0, active1);
}
/**
 * Reads index 16. It completes "NOTIFICATION-TYPE" (36), "MODULE-COMPLIANCE" (70) or
 * "CREATION-REQUIRES" (30).
 */
private static final int jjMoveStringLiteralDfa16_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(14, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(15, active0, active1);
      return 16;
   }
   switch(curChar)
   {
      case 69:
         if ((active0 & 0x1000000000L) != 0L)
            return jjStartNfaWithStates_0(16, 36, 53);
         if ((active1 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(16, 70, 53);
         return jjMoveStringLiteralDfa17_0(active0, 67108864L, active1, 0L);
      case 79:
         return jjMoveStringLiteralDfa17_0(active0, 35184372088832L, active1, 0L);
      case 83:
         if ((active0 & 0x40000000L) != 0L)
            return jjStartNfaWithStates_0(16, 30, 53);
         break;
      case 85:
         return jjMoveStringLiteralDfa17_0(active0, 137438953472L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(15, active0, active1);
}
/**
 * Last step: index 17 can only complete one of three 18-character literals, "TEXTUAL-CONVENTION",
 * "NOTIFICATION-GROUP" or "AGENT-CAPABILITIES". Every other outcome here ends in the NFA.
 */
private static final int jjMoveStringLiteralDfa17_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(15, old0, old1);
   try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(16, active0, active1);
      return 17;
   }
   switch(curChar)
   {
      case 78:
         if ((active0 & 0x200000000000L) != 0L)
            return jjStartNfaWithStates_0(17, 45, 53);
         break;
      case 80:
         if ((active0 & 0x2000000000L) != 0L)
            return jjStartNfaWithStates_0(17, 37, 53);
         break;
      case 83:
         if ((active0 & 0x4000000L) != 0L)
            return jjStartNfaWithStates_0(17, 26, 53);
         break;
      default :
         break;
   }
   return jjStartNfa_0(16, active0, active1);
}
/**
 * Adds state to the set being built for the next character unless it was already added in this
 * round. jjrounds[state] holds the round in which the state was last added, so each state appears
 * at most once per round without the array ever being cleared.
 */
private static final void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Appends jjnextStates[start..end], end included, with no duplicate check; the do-while adds one
 * state when start equals end. Example: (12, 14) appends 47, 48 and 50.
 */
private static final void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
/**
 * Adds two states, each with the duplicate check of jjCheckNAdd.
 */
private static final void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}
/**
 * Same as jjAddStates but with the duplicate check. Example: (0, 7) adds 102, 103, 105, 106, 108,
 * 109, 111 and 112, the starts of the four single-quote alternatives.
 */
private static final void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}
/**
 * Adds the two consecutive entries jjnextStates[start] and jjnextStates[start + 1], each with the
 * duplicate check.
 */
private static final void jjCheckNAddStates(int start)
{
   jjCheckNAdd(jjnextStates[start]);
   jjCheckNAdd(jjnextStates[start + 1]);
}
/**
 * Bit table for characters above 255, indexed by the high byte: word hiByte >> 6, bit hiByte & 63.
 * Every bit is set except bit 0 of word 0, which belongs to high byte 0, and jjCanMove_0 sends
 * that high byte to jjbitVec2 instead.
 */
static final long[] jjbitVec0 = {
   0xfffffffffffffffeL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL
};
/**
 * Runs the state-set search for kinds without a fixed image, and the continuation of literals,
 * starting at startState with curChar at index curPos. Each round consumes one character: every
 * current state tests curChar, adds its successors to the other half of jjstateSet, and lowers
 * kind if it accepts. After each round the best kind found, if any, is recorded at curPos. Returns
 * the number of characters consumed when no state survives or input ends.
 */
private static final int jjMoveNfa_0(int startState, int curPos)
{
   // startsAt and i bound the states to process in a round: i counts down to startsAt over the
   // half of jjstateSet being read.
   int startsAt = 0;
   // New states go into the upper half, indices 114..227, while the start state sits alone at
   // index 0 of the lower half.
   jjnewStateCnt = 114;
   int i = 1;
   jjstateSet[0] = startState;
   // 0x7fffffff means no kind has been found for this character yet. Each accepting state lowers
   // kind only when its own kind is smaller, so the lowest-numbered kind wins among matches of
   // equal length.
   int kind = 0x7fffffff;
   for (;;)
   {
      // A new round starts for each character. When the counter reaches 0x7fffffff, ReInitRounds
      // resets it and every jjrounds entry, so stale entries cannot equal a new round number.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      // Characters below 64 are tested against a state's 64-bit mask at bit curChar; a set bit
      // means the state accepts the character.
      if (curChar < 64)
      {
         long l = 1L << curChar;
         MatchLoop: do
         {
            // Takes states from the top of the current half down to startsAt. The switch has cases
            // only for states that act on characters in this range.
            switch(jjstateSet[--i])
            {
               case 0:
                  // State 0 loops on the characters of its mask as kind 2. Kind 2 is neither a
                  // token nor a special kind, so getNextToken drops these runs and starts again
                  // after them.
                  if ((0x100003600L & l) == 0L)
                     break;
                  if (kind > 2)
                     kind = 2;
                  jjCheckNAdd(0);
                  break;
               case 1:
                  // State 1 loops as kind 3, which getNextToken also drops.
                  if ((0xffffc9ffL & l) == 0L)
                     break;
                  if (kind > 3)
                     kind = 3;
                  jjCheckNAdd(1);
                  break;
               case 2:
                  // From the start state, the first if-chain picks at most one group for curChar.
                  // The second, independent chain lets a digit, or an opening quote, begin other
                  // matches in parallel. A digit therefore enters both state 45 (kind 89) and
                  // state 16 (kind 76); kind is left at the smaller 76, both states keep running,
                  // and a longer kind 89 match can still win.
                  if ((0xffffc9ffL & l) != 0L)
                  {
                     if (kind > 3)
                        kind = 3;
                     jjCheckNAdd(1);
                  }
                  else if ((0xf4008cfe00000000L & l) != 0L)
                  {
                     // Characters in this mask match kind 4 as a single character with no state to
                     // continue from.
                     if (kind > 4)
                        kind = 4;
                  }
                  else if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 89)
                        kind = 89;
                     jjCheckNAdd(45);
                  }
                  else if ((0x100003600L & l) != 0L)
                  {
                     if (kind > 2)
                        kind = 2;
                     jjCheckNAdd(0);
                  }
                  else if (curChar == 45)
                     jjstateSet[jjnewStateCnt++] = 46;
                  // Code 39 opens the four single-quote alternatives through jjnextStates 0..7,
                  // and code 34 opens the kind 75 run through states 14 and 15.
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 76)
                        kind = 76;
                     jjCheckNAdd(16);
                  }
                  else if (curChar == 39)
                     jjCheckNAddStates(0, 7);
                  else if (curChar == 34)
                     jjCheckNAddTwoStates(14, 15);
                  break;
               case 3:
                  // States 3, 11, 28, 29, 42, 53 and the others testing mask 0x3ff200000000000
                  // extend kind 101. They all hand over to state 53, the one loop that carries
                  // kind 101 forward.
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 4:
                  // State 4 loops on the characters in mask 0x100000200 and offers state 10 each
                  // time. Any run of those characters may therefore separate the start of the
                  // chain from the letters that finish kind 13.
                  if ((0x100000200L & l) != 0L)
                     jjCheckNAddTwoStates(4, 10);
                  break;
               case 11:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 13:
                  if (curChar == 34)
                     jjCheckNAddTwoStates(14, 15);
                  break;
               case 14:
                  // State 14 loops on every code below 64 except 34, the one bit cleared in its
                  // mask, and is always paired with state 15. At the first code 34, state 15
                  // completes kind 75 and state 14 drops out, so the run ends at that closing
                  // character.
                  if ((0xfffffffbffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(14, 15);
                  break;
               case 15:
                  if (curChar == 34 && kind > 75)
                     kind = 75;
                  break;
               case 16:
                  // State 16 loops on digits, recording kind 76 at every step, so the longest
                  // digit run wins.
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 76)
                     kind = 76;
                  jjCheckNAdd(16);
                  break;
               case 18:
                  // State 18, reached after one letter of a chain, loops on the characters in mask
                  // 0x100000600 and offers state 26, where the remaining letters leading to kind
                  // 83 start.
                  if ((0x100000600L & l) != 0L)
                     jjAddStates(8, 9);
                  break;
               case 28:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 29:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 32:
                  if ((0x100000600L & l) != 0L)
                     jjAddStates(10, 11);
                  break;
               case 42:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 44:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 89)
                     kind = 89;
                  jjCheckNAdd(45);
                  break;
               case 45:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 89)
                     kind = 89;
                  jjCheckNAdd(45);
                  break;
               case 46:
                  // After a second code 45, states 47, 48 and 50 are entered together. 47 is the
                  // loop body, and 48 and 50 watch for the line break that ends kind 90.
                  if (curChar == 45)
                     jjCheckNAddStates(12, 14);
                  break;
               case 47:
                  // The body accepts every code below 64 except 10 and 13, the two bits cleared in
                  // 0xffffffffffffdbff. Each character re-enters all three states, so the end test
                  // is repeated after every body character.
                  if ((0xffffffffffffdbffL & l) != 0L)
                     jjCheckNAddStates(12, 14);
                  break;
               case 48:
                  // 0x2400 has bits 10 and 13, the codes of '\n' and '\r', so a line break right
                  // after the body completes kind 90. State 50 sends '\r' on to state 49, so
                  // "\r\n" also ends it and the longer two-character ending wins.
                  if ((0x2400L & l) != 0L && kind > 90)
                     kind = 90;
                  break;
               case 49:
                  if (curChar == 10 && kind > 90)
                     kind = 90;
                  break;
               case 50:
                  if (curChar == 13)
                     jjstateSet[jjnewStateCnt++] = 49;
                  break;
               case 51:
                  if (curChar == 45)
                     jjstateSet[jjnewStateCnt++] = 46;
                  break;
               case 53:
                  // State 53 is where each literal completion resumes (jjStartNfaWithStates_0 with
                  // 53), so a literal is replaced by kind 101 only if at least one more accepted
                  // character follows.
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 55:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjstateSet[jjnewStateCnt++] = 55;
                  break;
               case 58:
                  if ((0x100000200L & l) != 0L)
                     jjAddStates(15, 16);
                  break;
               case 67:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 68:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 69:
                  if ((0x100000200L & l) != 0L)
                     jjCheckNAddTwoStates(69, 79);
                  break;
               case 80:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 81:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 82:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 85:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 86:
                  if ((0x100000200L & l) != 0L)
                     jjCheckNAddTwoStates(86, 88);
                  break;
               case 89:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 90:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 91:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 92:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 93:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 94:
                  if ((0x3ff200000000000L & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 96:
                  // State 96 is the loop body for kind 82, entered with 97 and 99 through
                  // jjnextStates 17..19. It ends at a line break exactly like states 47, 48 and 50
                  // do for kind 90.
                  if ((0xffffffffffffdbffL & l) != 0L)
                     jjAddStates(17, 19);
                  break;
               case 97:
                  if ((0x2400L & l) != 0L && kind > 82)
                     kind = 82;
                  break;
               case 98:
                  if (curChar == 10 && kind > 82)
                     kind = 82;
                  break;
               case 99:
                  if (curChar == 13)
                     jjstateSet[jjnewStateCnt++] = 98;
                  break;
               case 101:
                  if (curChar == 39)
                     jjCheckNAddStates(0, 7);
                  break;
               case 102:
                  // The four single-quote alternatives (102/103, 105/106, 108/109 and 111/112)
                  // each loop on their own character class and move to a suffix state at the
                  // closing code 39.
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(102, 103);
                  break;
               case 103:
                  if (curChar == 39)
                     jjstateSet[jjnewStateCnt++] = 104;
                  break;
               case 105:
                  if ((0xffffff7fffffdbffL & l) != 0L)
                     jjCheckNAddTwoStates(105, 106);
                  break;
               case 106:
                  if (curChar == 39)
                     jjstateSet[jjnewStateCnt++] = 107;
                  break;
               case 108:
                  if ((0x3000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(108, 109);
                  break;
               case 109:
                  if (curChar == 39)
                     jjstateSet[jjnewStateCnt++] = 110;
                  break;
               case 111:
                  if ((0xffffff7fffffdbffL & l) != 0L)
                     jjCheckNAddTwoStates(111, 112);
                  break;
               case 112:
                  if (curChar == 39)
                     jjstateSet[jjnewStateCnt++] = 113;
                  break;
               case 114:
                  // State 114 is the resume state after "BIT". Name characters continue kind 101,
                  // and a character in mask 0x100000200 enters states 4 and 10 instead.
                  if ((0x3ff200000000000L & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  else if ((0x100000200L & l) != 0L)
                     jjCheckNAddTwoStates(4, 10);
                  break;
               case 115:
                  // State 115 is the resume state after "OBJECT" and does the same for the chain
                  // through states 69 and 79.
                  if ((0x3ff200000000000L & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  else if ((0x100000200L & l) != 0L)
                     jjCheckNAddTwoStates(69, 79);
                  break;
               case 116:
                  // State 116 is the resume state after "SEQUENCE" and does the same for the chain
                  // through states 86 and 88.
                  if ((0x3ff200000000000L & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  else if ((0x100000200L & l) != 0L)
                     jjCheckNAddTwoStates(86, 88);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         // Codes 64..127 use bit curChar & 63 of a second set of masks, one bit per character in
         // that range.
         long l = 1L << (curChar & 077);
         MatchLoop: do
         {
            switch(jjstateSet[--i])
            {
               case 2:
                  // Letters that open kind 102 or kind 101 are taken by the first chain. The
                  // second chain starts the fixed NFA chains for certain first letters; for
                  // example, code 66 enters state 11 and code 84 enters state 42, and each of
                  // those states also continues kind 101.
                  if ((0x7fffffe00000000L & l) != 0L)
                  {
                     if (kind > 102)
                        kind = 102;
                     jjCheckNAdd(55);
                  }
                  else if ((0x7fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  else if ((0xc000000178000001L & l) != 0L)
                  {
                     if (kind > 4)
                        kind = 4;
                  }
                  else if (curChar == 95)
                  {
                     if (kind > 89)
                        kind = 89;
                     jjCheckNAdd(45);
                  }
                  if (curChar == 83)
                     jjAddStates(20, 21);
                  else if (curChar == 79)
                     jjAddStates(22, 23);
                  else if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 42;
                  else if (curChar == 86)
                     jjstateSet[jjnewStateCnt++] = 29;
                  else if (curChar == 66)
                     jjstateSet[jjnewStateCnt++] = 11;
                  break;
               case 3:
                  // Besides extending kind 101, a code-84 character here moves into state 4,
                  // linking the three-letter prefix to the chain that ends at state 5.
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 4;
                  break;
               case 5:
                  // States 10 down to 5 each accept one fixed character and hand over to the next
                  // lower state, and state 5 completes kind 13. The chains below work the same
                  // way: 27 down to 19 end in kind 83, 41 down to 33 in kind 84, 66 through 57 and
                  // 64 down to 59 in kind 5, 79 down to 70 in kind 58, and 88 and 87 in kind 56.
                  if (curChar == 71 && kind > 13)
                     kind = 13;
                  break;
               case 6:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 5;
                  break;
               case 7:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 6;
                  break;
               case 8:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 7;
                  break;
               case 9:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 8;
                  break;
               case 10:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 9;
                  break;
               case 11:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 3;
                  break;
               case 12:
                  if (curChar == 66)
                     jjstateSet[jjnewStateCnt++] = 11;
                  break;
               case 14:
                  // Inside a kind 75 run, every character from 64 to 127 is accepted without a
                  // test.
                  jjAddStates(24, 25);
                  break;
               case 17:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 18;
                  break;
               case 19:
                  if (curChar == 78 && kind > 83)
                     kind = 83;
                  break;
               case 20:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 19;
                  break;
               case 21:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 20;
                  break;
               case 22:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 21;
                  break;
               case 23:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 22;
                  break;
               case 24:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 23;
                  break;
               case 25:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 24;
                  break;
               case 26:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 25;
                  break;
               case 27:
                  if (curChar == 85)
                     jjstateSet[jjnewStateCnt++] = 17;
                  break;
               case 28:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 27;
                  break;
               case 29:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 28;
                  break;
               case 30:
                  if (curChar == 86)
                     jjstateSet[jjnewStateCnt++] = 29;
                  break;
               case 31:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 32;
                  break;
               case 33:
                  if (curChar == 78 && kind > 84)
                     kind = 84;
                  break;
               case 34:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 33;
                  break;
               case 35:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 34;
                  break;
               case 36:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 35;
                  break;
               case 37:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 36;
                  break;
               case 38:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 37;
                  break;
               case 39:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 38;
                  break;
               case 40:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 39;
                  break;
               case 41:
                  if (curChar == 80)
                     jjstateSet[jjnewStateCnt++] = 31;
                  break;
               case 42:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 89)
                     jjstateSet[jjnewStateCnt++] = 41;
                  break;
               case 43:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 42;
                  break;
               case 44:
                  if (curChar != 95)
                     break;
                  if (kind > 89)
                     kind = 89;
                  jjCheckNAdd(45);
                  break;
               case 45:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 89)
                     kind = 89;
                  jjCheckNAdd(45);
                  break;
               case 47:
                  // Inside kind 90, every character from 64 to 127 is accepted without a test.
                  jjAddStates(12, 14);
                  break;
               case 52:
                  if ((0x7fffffeL & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 53:
               case 116:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 54:
                  if ((0x7fffffe00000000L & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAdd(55);
                  break;
               case 55:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 102)
                     kind = 102;
                  jjCheckNAdd(55);
                  break;
               case 56:
                  if (curChar == 79)
                     jjAddStates(22, 23);
                  break;
               case 57:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 58;
                  break;
               case 59:
                  if (curChar == 71 && kind > 5)
                     kind = 5;
                  break;
               case 60:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 59;
                  break;
               case 61:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 60;
                  break;
               case 62:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 61;
                  break;
               case 63:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               case 64:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 63;
                  break;
               case 65:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 57;
                  break;
               case 66:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 65;
                  break;
               case 67:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  // State 67 begins two chains: code 66 enters 82, the chain that follows
                  // "OBJECT", and code 67 enters 66, the chain toward kind 5.
                  if (curChar == 66)
                     jjstateSet[jjnewStateCnt++] = 82;
                  else if (curChar == 67)
                     jjstateSet[jjnewStateCnt++] = 66;
                  break;
               case 68:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 69;
                  break;
               case 70:
                  if (curChar == 82 && kind > 58)
                     kind = 58;
                  break;
               case 71:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 70;
                  break;
               case 72:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 71;
                  break;
               case 73:
                  if (curChar == 70)
                     jjstateSet[jjnewStateCnt++] = 72;
                  break;
               case 74:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 73;
                  break;
               case 75:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 74;
                  break;
               case 76:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 75;
                  break;
               case 77:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 76;
                  break;
               case 78:
                  if (curChar == 68)
                     jjstateSet[jjnewStateCnt++] = 77;
                  break;
               case 79:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 78;
                  break;
               case 80:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 67)
                     jjstateSet[jjnewStateCnt++] = 68;
                  break;
               case 81:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 80;
                  break;
               case 82:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 74)
                     jjstateSet[jjnewStateCnt++] = 81;
                  break;
               case 83:
                  if (curChar == 66)
                     jjstateSet[jjnewStateCnt++] = 82;
                  break;
               case 84:
                  if (curChar == 83)
                     jjAddStates(20, 21);
                  break;
               case 85:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 86;
                  break;
               case 87:
                  if (curChar == 70 && kind > 56)
                     kind = 56;
                  break;
               case 88:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 87;
                  break;
               case 89:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 67)
                     jjstateSet[jjnewStateCnt++] = 85;
                  break;
               case 90:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 89;
                  break;
               case 91:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 90;
                  break;
               case 92:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 85)
                     jjstateSet[jjnewStateCnt++] = 91;
                  break;
               case 93:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 81)
                     jjstateSet[jjnewStateCnt++] = 92;
                  break;
               case 94:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 101)
                        kind = 101;
                     jjCheckNAdd(53);
                  }
                  // State 94 begins two chains: code 77 enters 95, which leads to the kind 82
                  // body, and code 69 enters 93, the chain that follows "SEQUENCE".
                  if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 95;
                  else if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 93;
                  break;
               case 95:
                  // After state 95 accepts code 73, the kind 82 body starts through states 96, 97
                  // and 99.
                  if (curChar == 73)
                     jjCheckNAddStates(17, 19);
                  break;
               case 96:
                  jjCheckNAddStates(17, 19);
                  break;
               case 100:
                  if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 95;
                  break;
               case 102:
                  if ((0x7e0000007eL & l) != 0L)
                     jjAddStates(26, 27);
                  break;
               case 104:
                  // Each suffix state accepts a single character from its mask and picks the kind:
                  // 104 gives 77, 107 gives 78, 110 gives 79 and 113 gives 80.
                  if ((0x10000000100L & l) != 0L && kind > 77)
                     kind = 77;
                  break;
               case 105:
                  jjAddStates(28, 29);
                  break;
               case 107:
                  if ((0x10000000100L & l) != 0L && kind > 78)
                     kind = 78;
                  break;
               case 110:
                  if ((0x400000004L & l) != 0L && kind > 79)
                     kind = 79;
                  break;
               case 111:
                  jjAddStates(30, 31);
                  break;
               case 113:
                  if ((0x400000004L & l) != 0L && kind > 80)
                     kind = 80;
                  break;
               case 114:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               case 115:
                  if ((0x7fffffe87fffffeL & l) == 0L)
                     break;
                  if (kind > 101)
                     kind = 101;
                  jjCheckNAdd(53);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // Characters from 128 up are split into a high byte and a low byte. i1/l1 select the high
         // byte's bit in jjbitVec0, and i2/l2 select the low byte's bit in jjbitVec2.
         int hiByte = (int)(curChar >> 8);
         int i1 = hiByte >> 6;
         long l1 = 1L << (hiByte & 077);
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         MatchLoop: do
         {
            switch(jjstateSet[--i])
            {
               case 2:
                  // Only six states accept such characters. State 2 takes one as a single kind 4,
                  // and states 14, 47, 96, 105 and 111 accept them inside their loop bodies.
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2) && kind > 4)
                     kind = 4;
                  break;
               case 14:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(24, 25);
                  break;
               case 47:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(12, 14);
                  break;
               case 96:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(17, 19);
                  break;
               case 105:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(28, 29);
                  break;
               case 111:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjAddStates(30, 31);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // The best kind found while consuming this character becomes the current match, ending at
      // curPos. A later character that yields a kind replaces it, which gives the longest match.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Swaps halves. i takes the end of the states just written, jjnewStateCnt moves to the other
      // half's base, and startsAt becomes the base just written to (114 - 0 = 114, then 114 - 114
      // = 0). When nothing was written, i equals startsAt, and the number of characters consumed
      // is returned.
      if ((i = jjnewStateCnt) == (startsAt = 114 - (jjnewStateCnt = startsAt)))
         return curPos;
      // End of input stops the search with the match recorded so far.
      try { curChar = ASCII_UCodeESC_CharStream.readChar(); }
      catch(IOException e) { return curPos; }
   }
}
/**
 * Low-byte table for high byte 0, that is codes 0..255. Words 0 and 1, codes 0..127, are empty,
 * and words 2 and 3, codes 128..255, are full.
 */
static final long[] jjbitVec2 = {
   0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL
};
/**
 * Lists of NFA states addressed by index ranges. jjCheckNAddStates(0, 7) adds the entries at 0..7,
 * and jjAddStates(12, 14) adds 47, 48 and 50. Entries 26..31 repeat the quote states for the loops
 * that re-enter them.
 */
static final int[] jjnextStates = {
   102, 103, 105, 106, 108, 109, 111, 112, 18, 26, 32, 40, 47, 48, 50, 58, 64, 96, 
   97, 99, 94, 100, 67, 83, 14, 15, 102, 103, 105, 106, 111, 112, 
};
/**
 * Decides whether a character of 128 or above may enter one of the looping or single-character
 * states. High byte 0 is checked in jjbitVec2 by its low byte, and any other high byte is checked
 * in jjbitVec0 by the high byte alone. With these two tables every such character is accepted.
 */
private static final boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 0:
         return ((jjbitVec2[i2] & l2) != 0L);
      default :
         if ((jjbitVec0[i1] & l1) != 0L)
            return true;
         return false;
   }
}

/** Token literal values. */
public static final String[] jjstrLiteralImages = {
"", null, null, null, null, null, "IpAddress", "NetworkAddress", 
"TimeTicks", "Unsigned32", "Counter32", "Counter64", "BITS", null, "Opaque", "Integer32", "INTEGER", 
"Gauge32", "Gauge", "Counter", "STATUS", "MAX-ACCESS", "ACCESS", "MIN-ACCESS", "MAX", "MIN", 
"AGENT-CAPABILITIES", "PRODUCT-RELEASE", "SUPPORTS", "INCLUDES", "CREATION-REQUIRES", "GROUP", "TRAP-TYPE", 
"ENTERPRISE", "VARIABLES", "DEFINITIONS", "NOTIFICATION-TYPE", "NOTIFICATION-GROUP", "NOTIFICATIONS", 
"MANDATORY-GROUPS", "WRITE-SYNTAX", "VARIATION", "DEFVAL", "IMPLIED", "REFERENCE", "TEXTUAL-CONVENTION", 
"OBJECT-IDENTITY", "MODULE-IDENTITY", "LAST-UPDATED", "ORGANIZATION", "CONTACT-INFO", "REVISION", 
"OBJECT-TYPE", "IMPLICIT", "IMPORTS", "SEQUENCE", null, "CHOICE", null, "OBJECT-GROUP", "OBJECTS", "OBJECT", 
"DISPLAY-HINT", "UNITS", "INDEX", "SIZE", "AUGMENTS", "DESCRIPTION", "FROM", "MACRO", "MODULE-COMPLIANCE", 
"MODULE", "SYNTAX", "BEGIN", "END", null, null, null, null, null, null, "::=", null, null, null, 
"APPLICATION", "UNIVERSAL", "NsapAddres", "UInteger32", null, null, ";", ",", "(", "|", ")", "{", "}", "-", 
"..", ".", null, null, };
/**
 * One lexical state, index 0, which is why SwitchTo rejects every other value.
 */
public static final String[] lexStateNames = {
   "DEFAULT",
};
/**
 * Bit k of word k >> 6 is set when kind k is returned as a token. Word 0 excludes kinds 1, 2 and
 * 3, and word 1 covers kinds 64..102 except kind 90 (bit 26).
 */
static final long[] jjtoToken = {
   0xfffffffffffffff1L, 0x7ffbffffffL, 
};
/**
 * Marks kinds 2, 3 and 90 (bit 26 of word 1); getNextToken itself consults only jjtoToken and
 * jjtoSpecial.
 */
static final long[] jjtoSkip = {
   0xcL, 0x4000000L, 
};
/**
 * Kind 90 is the only special kind. getNextToken tests jjtoToken first, so kind 90 reaches this
 * set and is attached to the next regular token, while kinds 2 and 3 are dropped.
 */
static final long[] jjtoSpecial = {
   0x0L, 0x4000000L, 
};
/**
 * Set by the constructor and by ReInit. Here it serves as the non-null test that refuses a second
 * constructor call; characters are read through static methods of ASCII_UCodeESC_CharStream.
 */
private static ASCII_UCodeESC_CharStream input_stream;
/**
 * jjrounds[s] is the round in which NFA state s was last added, one entry for each of the 114
 * states.
 */
private static final int[] jjrounds = new int[114];
/**
 * Two halves of 114 entries: one holds the states for the current character, and the other
 * collects those for the next.
 */
private static final int[] jjstateSet = new int[228];
/**
 * The character under examination, shared by every matching step; each read overwrites it.
 */
protected static char curChar;
/**
 * Because everything is static, only the first constructor call may install a stream. Later calls
 * throw TokenMgrError with STATIC_LEXER_ERROR, and the static ReInit is the way to start again.
 */
public MIBParserTokenManager(ASCII_UCodeESC_CharStream stream)
{
   if (input_stream != null)
      throw new TokenMgrError("ERROR: Second call to constructor of static lexer. You must use ReInit() to initialize the static variables.", TokenMgrError.STATIC_LEXER_ERROR);
   input_stream = stream;
}
/**
 * Only lexical state 0 exists, so any other lexState makes SwitchTo throw after this(stream) has
 * already installed the stream.
 */
public MIBParserTokenManager(ASCII_UCodeESC_CharStream stream, int lexState)
{
  this(stream);
  SwitchTo(lexState);
}
/**
 * Restores the scanner for a new stream: the counters go back to zero, the lexical state goes back
 * to the default, and ReInitRounds makes every NFA state count as not yet added.
 */
public static void ReInit(ASCII_UCodeESC_CharStream stream)
{
   jjnewStateCnt = 0;
   jjmatchedPos = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
/**
 * Sets the round to 0x80000001 and every jjrounds entry to 0x80000000, one below it, so no state
 * counts as added in the current round. jjMoveNfa_0 increments the round before use, so the first
 * round it actually uses is 0x80000002.
 */
private static final void ReInitRounds()
{
   int i;
   jjround = 0x80000001;
   for (i = 114; i-- > 0;)
      jjrounds[i] = 0x80000000;
}
/**
 * Same as ReInit(stream), then selects lexState, which must be 0.
 */
public static void ReInit(ASCII_UCodeESC_CharStream stream, int lexState)
{
   ReInit(stream);
   SwitchTo(lexState);
}
/**
 * Only 0 is valid. A value of 1 or more, or a negative one, throws INVALID_LEXICAL_STATE and
 * leaves curLexState as it was.
 */
public static void SwitchTo(int lexState)
{
   if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", TokenMgrError.INVALID_LEXICAL_STATE);
   else
      curLexState = lexState;
}

/**
 * Builds the token for jjmatchedKind after getNextToken has backed the stream up to the end of the
 * match. Kinds with a fixed image take it from jjstrLiteralImages, so kind 25 always has the text
 * MIN. Kinds whose entry is null, such as 101, take the stream's current image. Line and column
 * come from the stream's begin and end markers.
 */
private static final Token jjFillToken()
{
   Token t = Token.newToken(jjmatchedKind);
   t.kind = jjmatchedKind;
   String im = jjstrLiteralImages[jjmatchedKind];
   t.image = (im == null) ? ASCII_UCodeESC_CharStream.GetImage() : im;
   t.beginLine = ASCII_UCodeESC_CharStream.getBeginLine();
   t.beginColumn = ASCII_UCodeESC_CharStream.getBeginColumn();
   t.endLine = ASCII_UCodeESC_CharStream.getEndLine();
   t.endColumn = ASCII_UCodeESC_CharStream.getEndColumn();
   return t;
}

/**
 * Always 0, the single lexical state; SwitchTo and ReInit are its only writers.
 */
static int curLexState = 0;
static int defaultLexState = 0;
/**
 * Next free slot in the half of jjstateSet being filled.
 */
static int jjnewStateCnt;
/**
 * Current round number, compared with jjrounds to detect states already added.
 */
static int jjround;
/**
 * Index, from the token start, of the last character of the best match so far.
 */
static int jjmatchedPos;
/**
 * Kind of the best match so far; 0x7fffffff means none has been found.
 */
static int jjmatchedKind;

/** Get the next Token. */
public static final Token getNextToken() 
{
  // Special tokens met before the next regular token, newest last. The regular token is returned
  // carrying them.
  Token specialToken = null;
  Token matchedToken;
  int curPos = 0;

  // Each pass scans one match. Dropped and special kinds loop back here for another pass, so one
  // call may consume several matches.
  EOFLoop :
  for (;;)
  {
   try
   {
      // BeginToken marks where the token starts and returns its first character. An IOException
      // here means the input has ended.
      curChar = ASCII_UCodeESC_CharStream.BeginToken();
   }
   catch(IOException e)
   {
      // At end of input, the token is kind 0, whose entry in jjstrLiteralImages is the empty
      // string, and it carries any special tokens still pending.
      jjmatchedKind = 0;
      matchedToken = jjFillToken();
      matchedToken.specialToken = specialToken;
      return matchedToken;
   }

   // No match yet; the literal steps and jjMoveNfa_0 overwrite these fields as they record
   // matches.
   jjmatchedKind = 0x7fffffff;
   jjmatchedPos = 0;
   curPos = jjMoveStringLiteralDfa0_0();
   if (jjmatchedKind != 0x7fffffff)
   {
      // Characters read beyond the match go back to the stream: curPos counts the characters
      // consumed, and jjmatchedPos is the index of the match's last character. Example: for "MIN"
      // followed by a space, kind 25 is recorded at 2, the search consumes 4 characters, and 4 - 2
      // - 1 = 1 character is backed up.
      if (jjmatchedPos + 1 < curPos)
         ASCII_UCodeESC_CharStream.backup(curPos - jjmatchedPos - 1);
      // Tests bit jjmatchedKind & 63 of word jjmatchedKind >> 6, the same layout as the candidate
      // sets.
      if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
      {
         matchedToken = jjFillToken();
         matchedToken.specialToken = specialToken;
         return matchedToken;
      }
      else
      {
         // Special tokens are chained and attached to the next regular token.
         if ((jjtoSpecial[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
         {
            // Each new special token points back to the previous one through specialToken, and the
            // previous one points forward through next. specialToken always holds the newest, and
            // the next regular token receives that one.
            matchedToken = jjFillToken();
            if (specialToken == null)
               specialToken = matchedToken;
            else
            {
               matchedToken.specialToken = specialToken;
               specialToken = (specialToken.next = matchedToken);
            }
         }
         // Dropped and special kinds produce no return, and scanning restarts at the character
         // after them.
         continue EOFLoop;
      }
   }
   // Nothing matched at all. The error is reported at the end position of the text consumed,
   // adjusted below.
   int error_line = ASCII_UCodeESC_CharStream.getEndLine();
   int error_column = ASCII_UCodeESC_CharStream.getEndColumn();
   String error_after = null;
   boolean EOFSeen = false;
   // Reads one character ahead only to learn whether input has ended, then backs up so that
   // character stays unread.
   try { ASCII_UCodeESC_CharStream.readChar(); ASCII_UCodeESC_CharStream.backup(1); }
   catch (IOException e1) {
      EOFSeen = true;
      // At end of input the consumed text is reported, or an empty string when at most one
      // character was consumed. A line-break curChar moves the reported position to column 0 of
      // the next line; otherwise the column advances by one.
      error_after = curPos <= 1 ? "" : ASCII_UCodeESC_CharStream.GetImage();
      if (curChar == '\n' || curChar == '\r') {
         error_line++;
         error_column = 0;
      }
      else
         error_column++;
   }
   if (!EOFSeen) {
      // Not at end of input: backs up one more character before taking the image consumed so far
      // as error_after, which is empty when curPos is at most 1.
      ASCII_UCodeESC_CharStream.backup(1);
      error_after = curPos <= 1 ? "" : ASCII_UCodeESC_CharStream.GetImage();
   }
   // Reports whether input had ended, the position, the preceding text and the offending character
   // curChar as a LEXICAL_ERROR.
   throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, TokenMgrError.LEXICAL_ERROR);
  }
}

}
