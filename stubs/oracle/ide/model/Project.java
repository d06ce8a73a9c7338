// Stand-in for the IDE's Project: the project whose web.xml a configuration task changes. The
// task is handed one but calls none of its members.
package oracle.ide.model;

public class Project
{
}
