package com.adventnet.afp.log;

/***
 *
 * The class <code> LogException </code> extends the <code> Exception </code> class. So all the
 * <code> LogException </code> will have a message and inner exception associated with them. A <code>LogException </code>
 * will be thrown by the methods like <code> createLogger </code> ,<code> createLogWriter </code> of <code> LogFactory </code>
 * class when Logger or LogWriter couldn't be created. <code> LogException </code> will contain a description of the error
 * message and also the exception which caused this error.
 */
public class LogException extends Exception
 {
  private String message;
  private Exception exception=null;
  /**
   * Cleared by getCause and set back to true at the end of printStackTrace, so one call prints the
   * inner exception only once.
   */
  boolean printInnerException = true ; 
  
  /**
   * Initializes a newly created object so that it represents an exception with the specified
   * description and associated exception.
   *
   * @param message The description of the exception.
   * @param exception The inner exception.
   */
  public LogException(String message, Exception exception)
   {
    this.exception=exception;
    this.message=message;
   }

  /**
   * Initializes a newly created object so that it represents an event with the specified
   * description.
   *
   * @param message The description of the exception.
   */
  public LogException(String message)
   { 
    this(message,(Exception)null);
   }

  /**
   * The standard stack trace calls getCause to print the "Caused by" part. Clearing the flag here
   * stops printStackTrace from printing the inner exception a second time.
   */
  public Throwable getCause()
   {
     printInnerException = false;
     return this.exception;
   }
  
  public String getMessage()
   {
    return this.message;
   }
  /**
   * Prints this LogException and its associated inner exception to
   * the standard error stream.
   */
  public void printStackTrace()
   {
     super.printStackTrace();
     if(exception!=null && printInnerException)
      exception.printStackTrace();
     // Reset so the next printStackTrace starts with the flag set.
     printInnerException = true;
   }

 }
