/*
 * Runs one worker thread per session that drains two FIFO queues: received PDUs, which it passes
 * to the session's processPacket, and CallbackArgs, which it delivers to the client's callback
 * with a null PDU. Both Vectors are guarded by this object's monitor, and each enQ appends and
 * wakes the thread. Each pass of the loop takes at most one item from each queue. It sleeps only
 * when both queues are empty, and it ends after close() once they are drained.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.Vector;

class SnmpCallback extends Thread {
        private Vector responses;
        private SnmpSession session;
        private Vector packets;
        private boolean closeCallback = false;

        SnmpCallback(SnmpSession session) {
            responses = new Vector();
            packets = new Vector();
            this.session = session;
        }

        synchronized void enQ(SnmpClient client, SnmpPDU pdu,int reqId) {
            CallbackArgs c = new CallbackArgs(client, pdu, reqId);
            responses.addElement(c);
            notifyAll();
        }

        synchronized void enQ(SnmpPDU pdu1) {
        	// drop packets once the queue is full
        	if (packets.size() >= 10000) {
        		return;
        	}
        	
            packets.addElement(pdu1);
            notifyAll();
        }

        public void run() {
            while (true) {
                SnmpPDU pdu = getPDU();
                if (pdu != null) {
                    try {
                        // Exceptions from processing or callbacks are swallowed so that one bad
                        // item cannot stop the thread.
                        session.processPacket(pdu);
                    } catch (Exception e) {
                    }
                }
                CallbackArgs c = getTimeoutPdu();
                if (c != null) {
                    if (c.client != null) {
                        try {
                            // A null PDU is passed in place of a response, and reqId tells the
                            // client which request it concerns.
                            c.client.callback(session, null, c.reqid);
                        } catch (Exception e) {
                        }
                    }
                }
                // The close flag is checked only when both queues are empty, so items queued
                // before close() are still handled.
                if ((c == null) && (pdu == null)) {
                    if (closeCallback) {
                        return;
                    }
                    sleepUntilNotified();
                }
            }
        }

        private synchronized void sleepUntilNotified() {
            try {
                // The 100 ms limit bounds the delay when an enQ notifies between the queue checks
                // and this wait.
                wait(100);
            } catch (Exception e) {
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Caught Exception: ")+" "+e.getMessage());
            }
        }

        private synchronized CallbackArgs getTimeoutPdu() {
            try {
                if (responses.size() > 0) {
                    CallbackArgs c = (CallbackArgs)responses.
                            firstElement();
                    responses.removeElementAt(0);
                    return c;
                } else
                    return null;
            } catch (Exception e) {
                return null;
            }
        }

        private synchronized SnmpPDU getPDU(){
            try {
                if (packets.size()>0) {
                    SnmpPDU pdu = (SnmpPDU)packets.firstElement();
                    packets.removeElementAt(0);
                    return pdu;
                } else
                    return null;
            } catch (Exception e) {
                return null;
            }
        }

        synchronized void close() {
            closeCallback = true;
            notifyAll();
        }
    }
