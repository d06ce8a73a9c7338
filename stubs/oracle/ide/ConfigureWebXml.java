// Stands in for the IDE running the project's configuration task on a web.xml: reads the file
// named by the first argument, has the task list set up its tasks, runs each on the file, writes
// the file back if a task changed it and prints the descriptions and whether anything changed.
package oracle.ide;

import java.io.File;

import oracle.bali.xml.addin.config.ConfigurationTaskList;
import oracle.bali.xml.addin.config.WebXmlTask;
import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.webcache.adf.jdeveloper.config.AfcConfigurationTask;

public class ConfigureWebXml
{
  public static void main(String[] args) throws Exception
  {
    ConfigurationTaskList taskList = new AfcConfigurationTask();
    WebAppNode node = new WebAppNode(new File(args[0]));
    Project project = new Project();
    boolean changed = false;
    System.out.println(taskList.getTaskDescription());
    for (WebXmlTask task : taskList.getTasks())
    {
      boolean taskChanged = task.performTask(project, node);
      System.out.println(task.getTaskDescription() + ": " +
                         (taskChanged ? "changed " : "nothing to change in ") + args[0]);
      changed |= taskChanged;
    }
    if (changed)
      node.save();
  }
}
