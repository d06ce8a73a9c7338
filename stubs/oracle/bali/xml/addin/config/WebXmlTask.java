// Stand-in for the IDE's WebXmlTask: a configuration task that changes the web.xml of a project.
// The subclass changes the WebApp it is given and says whether it changed anything.
package oracle.bali.xml.addin.config;

import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

public abstract class WebXmlTask
{
  public abstract String getTaskDescription();

  protected abstract boolean configureWebXml(Project project, WebAppNode webAppNode,
                                             WebApp webApp) throws Exception;

  /**
   * Runs the task on the project's web.xml; true if it changed the document.
   */
  public boolean performTask(Project project, WebAppNode webAppNode) throws Exception
  {
    return configureWebXml(project, webAppNode, webAppNode.getWebApp());
  }
}
