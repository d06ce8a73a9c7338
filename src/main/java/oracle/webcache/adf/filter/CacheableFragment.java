package oracle.webcache.adf.filter;

import javax.faces.context.FacesContext;

import oracle.adf.view.faces.webcache.component.UtilUI;
import oracle.webcache.adf.util.Trace;

/**
 * Encapsulates the cacheable portion of a jsff. Facilitates
 * the "playing back" of the cacheable portion in the
 * context of a different page than the one from whence it
 * originated, as is the case, for instance, with taskflows,
 * in which the same jsff may be delivered in several different
 * pages
 */
public class CacheableFragment
{
    private String _content;

    /**
     * -1 means there is no action value to rewrite, and getContent then returns the content
     * unchanged.
     */
    private int _startOfActionString = -1;
    private int _endOfActionString;


    public CacheableFragment(FacesContext fc, String content)
    {
        _content = content;
        // For taskflows, the action string in the form tag
        // is different when wrapped by a different page
        if (UtilUI.isInTaskFlow(fc))
        {
            int startOfFormElement = content.indexOf("<form ");
            if (startOfFormElement == -1)
            {
                return;
            }
            // Length from "<form " up to and including the first '>' after it.
            int lengthOfFormElement = content.substring(startOfFormElement).indexOf('>') + 1;
            int endOfFormElement = startOfFormElement + lengthOfFormElement;
            // The search covers only the form tag, so an action=" elsewhere is ignored. The offset
            // is relative to the start of the tag.
            _startOfActionString = content.substring(startOfFormElement, endOfFormElement).indexOf("action=\"");
            if (_startOfActionString == -1)
            {
                return;
            }
            // Converts the offset to the absolute index of the first character of the value. A
            // form at 10 with action=" at 6 gives 10 + 6 + 8 = 24.
            _startOfActionString += (startOfFormElement + ("action=\"".length()));
            int lengthOfActionString = content.substring(_startOfActionString).indexOf("\"");
            // The index of the closing quote, used as an exclusive end, so the quotes survive the
            // splice.
            _endOfActionString = _startOfActionString + lengthOfActionString;
        }
    }


    public String getContent(FacesContext fc)
    {
        if (_startOfActionString == -1) // is not in a task flow
        {
            return _content;

        }
        String newActionString = getCurrentActionString(fc);
        // Only the text between the quotes is replaced; everything before and after is kept byte
        // for byte.
        StringBuffer newContent = new StringBuffer().append(_content.substring(0, _startOfActionString))
                                                    .append(newActionString)
                                                    .append(_content.substring(_endOfActionString));
        if (Trace.getInstance().atTag())
        {
            Trace.println("CacheableFragment.getContent: replacing \"action\" string:\n old: " +
                          _content.substring(_startOfActionString,_endOfActionString) + "\n" +
                          " new: " + newActionString);
        }
        return newContent.toString();
    }


    /**
     * Gets the value of the "action" attribute of the current form tag
     */
    private String getCurrentActionString(FacesContext fc)
    {
        // The action URL is derived from the view of the page now being rendered.
        String viewId = fc.getViewRoot().getViewId();
        return fc.getApplication().getViewHandler().getActionURL(fc, viewId);
    }
}
