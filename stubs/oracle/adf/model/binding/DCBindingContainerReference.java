// Stand-in for the framework's reference to a binding container.
package oracle.adf.model.binding;

public class DCBindingContainerReference
{
  private final Object _bindingContainer;

  public DCBindingContainerReference(Object bindingContainer)
  {
    _bindingContainer = bindingContainer;
  }

  public Object getBindingContainer()
  {
    return _bindingContainer;
  }
}
