// Stand-in for the IDE's ConfigurationTaskList: a configuration task made of web.xml tasks, which
// the subclass adds in initTaskList when the IDE first asks for them.
package oracle.bali.xml.addin.config;

import java.util.ArrayList;
import java.util.List;

public abstract class ConfigurationTaskList
{
  private List<WebXmlTask> _tasks;

  public abstract String getTaskDescription();

  protected abstract void initTaskList();

  protected void addTask(WebXmlTask task)
  {
    _tasks.add(task);
  }

  public List<WebXmlTask> getTasks()
  {
    if (_tasks == null)
    {
      _tasks = new ArrayList<WebXmlTask>();
      initTaskList();
    }
    return _tasks;
  }
}
