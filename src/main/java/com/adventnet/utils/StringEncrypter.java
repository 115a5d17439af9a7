/*
 * Obscures byte arrays and strings with a reversible scheme. encrypt picks a random order of the
 * four actions 1 to 4, applies them in that order, and puts the four order bytes in front of the
 * result. decrypt reads those four bytes back and undoes each action in reverse order. The string
 * form hex-encodes the result through getByteString, and isEncrypted spots that form by its
 * leading pairs. The Random instance is shared by getOrder and the padding, so each call gives a
 * different order and padding.
 */
package com.adventnet.utils;

import java.util.Random;

/**
 * Encryption Utility for String
 **/
public class StringEncrypter {

    /**
     * Number of random bytes added on each side by addRandomWords, so that action grows the data
     * by 18 bytes.
     */
    private final int PAD_LENGTH = 9;
    /**
     * Added to every byte by encrypt and subtracted by decrypt; byte arithmetic wraps, so 0x05
     * becomes 0x84 and back.
     */
    private final int SUB_NUM = 127;
    private final Random random = new Random();
    /**
     * Length of the order prefix and the number of distinct actions; decrypt and isEncrypted both
     * rely on exactly four leading order bytes.
     */
    private final int ACTIONS = 4;

    private final int RANDOM_WORDS = 1;
    private final int ADDING_NUMBER = 2;
    private final int ROTATING = 3;
    private final int SWAP_NIBBLES = 4;

    /**
     * Encrypt the byte array
     * @param value byte to be encrypted
     * @return encrypted byte array
     * @throws Exception if an unknown action is found in the order
     */
    public byte[] encrypt( byte[] value ) throws Exception {
        // order is a permutation of 1 to 4, so each action runs exactly once; the default branch
        // can't be reached from getOrder.
        byte[] order = getOrder();
        byte[] encodedValue = value;
        int actions;
        for ( int i = 0; i < order.length; i++ ) {
            actions = order[i] & 0xff;
            switch ( actions ) {
                case RANDOM_WORDS:
                    encodedValue = addRandomWords( encodedValue );
                    break;
                case ADDING_NUMBER:
                    addTheNumber( encodedValue, SUB_NUM );
                    break;
                case ROTATING:
                    encodedValue = rotateRight( encodedValue, 4 );
                    break;
                case SWAP_NIBBLES:
                    swapNibbles( encodedValue );
                    break;
                default:
                    throw new Exception( "Cannot Decrypt" );
            }
        }

        // Output length is 4 + n + 18, since only addRandomWords changes the size; two input bytes
        // give 24 output bytes.
        int pos = 0;
        byte[] finalValue = new byte[ order.length + encodedValue.length ];

        for ( int i = 0; i < order.length; i++ ) {
            finalValue[ pos++ ] = order[ i ];
        }
        for ( int i = 0; i < encodedValue.length; i++ ) {
            finalValue[ pos++ ] = encodedValue[ i ];
        }
        return finalValue;

    }

    /**
     * Encrypt the given String
     * @param value String to be encrypted
     * @return Encrypted string
     * @throws Exception if the encryption fails
     */
    public String encrypt( String value ) throws Exception {
        // Any string whose first four hex pairs each read 01 to 04 is returned unchanged, and so
        // is null.
        if ( !isEncrypted( value ) ) {
            // getBytes() uses the platform default charset, so the caller's decoding of decrypted
            // bytes must use the same one.
            byte[] encryptedBytes = encrypt( value.getBytes() );
            value = getByteString( encryptedBytes, 0, encryptedBytes.length );
        }
        return value;
    }

    /**
     * Checks whether the given value is encrypted or not
     * @param value the string to check
     * @return true if given value is already encrypted else false
     */
    public boolean isEncrypted( String value ) {
        boolean isEncrypted = false;

        // Requiring more than 8 characters keeps the four two-character substrings below within
        // bounds.
        if ( value != null && value.length() > 8 ) {
            int begin = 0, end = 2;
            String presentVal = null;
            int charCount = 0;

            for ( int i = 0; i < ACTIONS; i++ ) {
                presentVal = value.substring( begin, end );
                // Pairs are not checked for being distinct, so "01010101x" also counts as
                // encrypted.
                if ( presentVal.equals( "01" ) || presentVal.equals( "02" ) || presentVal.equals( "03" ) || presentVal.equals( "04" ) ) {
                    charCount += 1;
                }
                begin = end;
                end += 2;
            }
            if ( charCount == ACTIONS ) {
                isEncrypted = true;
            }
        }
        return isEncrypted;
    }

    /**
     * Converts a hexadecimal string to its corresponding byte array.
     * @param hex the hexadecimal representation of the byte array
     * @return the byte array corresponding to the given hexadecimal string.
     */
    public static byte[] getBytes( String hex ) {
        if ( hex == null ) {
            return new byte[ ]{};
        }
        int hexlength = hex.length();
        // An odd length can't split into whole pairs, so it yields an empty array rather than a
        // partial one.
        if ( hexlength == 0 || hexlength % 2 != 0 ) {
            return new byte[ ]{};
        }
        byte[] byteArray = new byte[ hexlength / 2 ];
        int j = 0;
        for ( int i = 0; i < hexlength; i += 2, j++ ) {
            String byteString = hex.substring( i, i + 2 );
            try {
                int ibyte = Integer.parseInt( byteString, 16 );
                byteArray[ j ] = (byte) ( ibyte & 0xFF );
            }
            catch ( NumberFormatException ex ) {
                // One bad pair discards the whole result and returns an empty array.
                return new byte[ ]{};
            }

        }
        return byteArray;
    }

    /**
     * Converts a byte array to its corresponding hexadecimal string.
     * @param bytes the byte array
     * @param startIndex starting index. should be within array bounds.
     * @param length maximum reading length of the array. should be within array bounds.
     * @return the corresponding hexadecimal string with lowercase alphabets.
     */
    public static String getByteString( byte[] bytes, int startIndex, int length ) {
        if ( bytes == null ) {
            return "";
        }
        // startIndex must point inside the array, so an empty array always gives "", even with
        // length 0.
        if ( !((startIndex >= 0 && startIndex < bytes.length) && (length >= 0 && length <= bytes.length - startIndex)) ) {
            return "";
        }
        StringBuffer buff = new StringBuffer();

        for ( int i = startIndex; i < startIndex + length; i++ ) {
            int ibyte = bytes[ i ] & 0xFF;
            // Pads single-digit values so each byte takes two characters, e.g. 0x0A gives "0a";
            // getBytes and isEncrypted depend on this fixed width.
            if ( ibyte < 16 ) {
                buff.append( "0" );
            }
            buff.append( Integer.toHexString( ibyte ) );
        }
        return buff.toString();
    }

    /**
     * Decrypt the byte array
     * @param value byte to be decrypted
     * @return decrypted byte array
     */
    public byte[] decrypt( byte[] value ) {
        // Assumes at least four bytes; shorter input makes arraycopy throw.
        byte[] order = new byte[ ACTIONS ];
        System.arraycopy( value, 0, order, 0, order.length );

        byte[] decodedValue = new byte[ value.length - order.length ];
        System.arraycopy( value, order.length, decodedValue, 0, decodedValue.length );


        int actions;

        // Walks the order backwards so each step undoes the most recent encrypt step first.
        for ( int i = order.length - 1; i >= 0; i-- ) {
            actions = order[ i ] & 0xff;
            switch ( actions ) {
                case RANDOM_WORDS:
                    decodedValue = removeRandomWords( decodedValue );
                    break;
                case ADDING_NUMBER:
                    addTheNumber( decodedValue, -SUB_NUM );
                    break;
                case ROTATING:
                    decodedValue = rotateLeft( decodedValue, 4 );
                    break;
                case SWAP_NIBBLES:
                    swapNibbles( decodedValue );
                    break;
            }
        }
        return decodedValue;
    }

    private byte[] getOrder() {
        int actions = ACTIONS;
        byte[] order = new byte[ actions ];
        for ( int i = 0; i < actions; i++ ) {
            int randomInt;
            do {
                // Masking makes the value non-negative before the modulo, giving a candidate from
                // 1 to 4; used candidates are rejected and redrawn.
                randomInt = ((random.nextInt() & 0xff) % actions) + 1;
            }
            while ( isTheNumberPresentInArray( order, randomInt ) );

            order[ i ] = (byte) ( randomInt & 0xFF );
        }
        return order;
    }

    /**
     * Unfilled slots hold 0, which never matches a candidate from 1 to 4, so the check only sees
     * earlier picks.
     */
    private boolean isTheNumberPresentInArray( byte[] arr, int number ) {
        byte num = (byte) ( number & 0xff );

        boolean flag = false;
        for ( int i = 0; i < arr.length; i++ ) {
            if ( num == arr[ i ] ) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private byte[] addRandomWords( byte[] originalByteArray ) {
        byte[] encodedByteArray = new byte[ originalByteArray.length + 2 * PAD_LENGTH ];
        byte[] firstPad = getRandomBytes();
        byte[] secondPad = getRandomBytes();

        int pad = 0;
        //pad beginning with (PAD_LENGTH) number of bytes
        for ( int i = 0; i < firstPad.length; i++ ) {
            encodedByteArray[ pad++ ] = firstPad[ i ];
        }
        //append originalMessage to PAD's
        for ( int i = 0; i < originalByteArray.length; i++ ) {
            encodedByteArray[ pad++ ] = originalByteArray[ i ];
        }
        //pad the remaining with (PAD_LENGTH) number of bytes
        for ( int i = 0; i < secondPad.length; i++ ) {
            encodedByteArray[ pad++ ] = secondPad[ i ];
        }
        return encodedByteArray;
    }

    private byte[] getRandomBytes() {
        byte[] bytes = new byte[ PAD_LENGTH ];
        random.nextBytes( bytes );
        return bytes;
    }

    private byte[] removeRandomWords( byte[] encodedByteArray ) {
        byte[] originalByteArray = new byte[ encodedByteArray.length - 2 * PAD_LENGTH ];
        for ( int i = 0; i < originalByteArray.length; i++ ) {
            // Skips the leading PAD_LENGTH bytes, and the trailing pad falls outside the copied
            // length.
            originalByteArray[ i ] = encodedByteArray[ i + PAD_LENGTH ];
        }
        return originalByteArray;
    }

    private void addTheNumber( byte[] bytes, int number ) {
        for ( int i = 0; i < bytes.length; i++ ) {
            bytes[ i ] += number;
        }
    }

    /**
     * Treats the whole array as one bit string and rotates it right by rotatingBits; encrypt
     * always passes 4, so the whole-byte branch is skipped and only the bit shift runs.
     */
    private byte[] rotateRight( byte[] bytes, int rotatingBits ) {
        byte[] returnBytes = new byte[ bytes.length ];
        for ( int i = 0; i < returnBytes.length; i++ ) {
            returnBytes[ i ] = bytes[ i ];
        }
        // Whole-byte moves and leftover bits are handled separately: rotatingBits 12 would give
        // one byte then 4 bits.
        int rotatingBytes = rotatingBits / 8;
        int rotatingReBits = rotatingBits % 8;
        if ( rotatingBytes % bytes.length != 0 ) {
            int source, move;
            source = (bytes.length - (rotatingBytes % bytes.length));
            for ( int i = 0; i < returnBytes.length; i++ ) {
                move = source + 1;
                returnBytes[ i ] = bytes[ source ];
                if ( move == bytes.length ) {
                    source = 0;
                }
                else {
                    source += 1;
                }
            }

        }
        if ( rotatingReBits != 0 ) {
            int len = returnBytes.length - 1;
            //As rotating right by rotatingReBits size LSB to MSB numbers should append to rotatingReBits less significant numbers
            byte append = returnBytes[ len ];
            int mask = (1 << rotatingReBits) - 1;
            int mostSigMask = (0xFF - mask);
            // Runs from the end down so each step reads the previous byte before it is changed;
            // for {0x12, 0x34} this gives 0x23 at index 1 and then 0x41 at index 0.
            while ( len > 0 ) {
                returnBytes[ len ] = (byte) (((returnBytes[ len ] & mostSigMask) >>> rotatingReBits) | ((returnBytes[ len - 1 ] & mask) << (8 - rotatingReBits)));
                len--;
            }
            len = 0;
            returnBytes[ len ] = (byte) (((returnBytes[ len ] & mostSigMask) >>> rotatingReBits) | ((append & mask) << (8 - rotatingReBits)));
        }

        return returnBytes;
    }

    /**
     * Exact inverse of rotateRight for the same count: rotating {0x41, 0x23} left by 4 gives back
     * {0x12, 0x34}.
     */
    private byte[] rotateLeft( byte[] bytes, int rotatingBits ) {
        byte[] returnBytes = new byte[ bytes.length ];
        for ( int i = 0; i < returnBytes.length; i++ ) {
            returnBytes[ i ] = bytes[ i ];
        }
        int rotatingBytes = rotatingBits / 8;
        int rotatingReBits = rotatingBits % 8;
        if ( rotatingBytes % bytes.length != 0 ) {
            int source, move;
            source = rotatingBytes % bytes.length;
            for ( int i = 0; i < returnBytes.length; i++ ) {
                move = source + 1;
                returnBytes[ i ] = bytes[ source ];
                if ( move == bytes.length ) {
                    source = 0;
                }
                else {
                    source += 1;
                }
            }
        }
        if ( rotatingReBits != 0 ) {
            //As rotating left by rotatingReBits size MSB to LSB numbers should append to rotatingReBits more significant numbers
            byte append = returnBytes[ 0 ];
            int len = returnBytes.length - 1;
            byte temp = returnBytes[ len ];
            int mask = 255 >>> rotatingReBits;
            int mostSigMask = ((0xFF - mask));
            int i = 0;
            // Runs upward, reading byte i+1 before it is rewritten; byte 0's high bits, saved in
            // append, fill the low bits of the last byte.
            while ( i < len ) {
                returnBytes[ i ] = (byte) (((returnBytes[ i ] & mask) << rotatingReBits) | ((returnBytes[ i + 1 ] & mostSigMask) >>> (8 - rotatingReBits)));
                i++;
            }
            returnBytes[ len ] = (byte) (((append & mostSigMask) >>> (8 - rotatingReBits)) | ((temp & mask) << rotatingReBits));
        }
        return returnBytes;
    }

    /**
     * Swapping twice restores the value, so decrypt calls the same method; 0x4A becomes 0xA4.
     */
    private void swapNibbles( byte[] bytes ) {
        for ( int i = 0; i < bytes.length; i++ ) {
            byte actual = bytes[ i ];
            // Masking with 0x0F0 drops the sign extension from the byte-to-int promotion before
            // the shift.
            bytes[ i ] = (byte) ( ( ( ( actual & 0x0F ) << 4 ) | ( (actual & 0x0F0) >>> 4 ) )) ;
        }
    }

    /**
     * Method to print bytes in Octets format
     * @param bytes bytearray
     * @param length maximum length of print
     * @return the bytes as space separated hexadecimal octets
     */
    String printOctets( byte[] bytes, int length ) {
        StringBuffer stringBuffer = new StringBuffer();
        String hex;
        // length is clamped to the array, so a larger value prints every byte.
        if ( bytes.length < length ) {
            length = bytes.length;
        }
        int newLine = 0;

        for ( int i = 0; i < length; i++ ) {
            // Puts a line break before the 21st byte and then after every 20, each byte written as
            // two hex digits and a space.
            if ( newLine > 19 ) {

                stringBuffer.append( "\n" );
                newLine = 1;
            }
            else {
                newLine++;
            }
            hex = Integer.toString( (int) bytes[ i ] & 0x000000FF, 16 );
            if ( hex.length() < 2 ) {
                hex = "0" + hex;
            }
            stringBuffer.append( hex + " " );
        }
        return stringBuffer.toString();
    }

}
